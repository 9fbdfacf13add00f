package com.android.maya_faceu_android.record

/**
 * Business data that a caller hands to the recorder in its RecordConfig and gets back with the
 * recorded data in RecordListener.onRecordDataReady.
 */
open class RecordExtra
