package com.android.maya_faceu_android.record.record

/**
 * The recorder, found through ServiceSeek.
 */
interface RecordService {

    fun createEditor(listener: RecordListener, config: RecordConfig): RecordEditor
}
