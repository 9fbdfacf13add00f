package com.android.maya_faceu_android.record.model

/**
 * One finished recording, with how long it ran in milliseconds.
 */
class RecordData(val durationMs: Long)
