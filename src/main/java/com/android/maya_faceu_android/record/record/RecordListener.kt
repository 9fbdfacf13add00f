package com.android.maya_faceu_android.record.record

import com.android.maya_faceu_android.record.RecordExtra
import com.android.maya_faceu_android.record.model.RecordData

/**
 * Callbacks of a recorder. Every callback has an empty default, so a listener overrides only what
 * it needs.
 */
interface RecordListener {

    fun onRecordComplete(data: RecordData, config: RecordConfig) {}

    fun onPreviewChanged(enabled: Boolean) {}

    fun onRecordingChanged(enabled: Boolean) {}

    fun onProgressChanged(progress: Int) {}

    fun onSizeChanged(width: Int, height: Int, rotation: Int) {}

    fun onStart() {}

    fun onStop() {}

    fun onRecordDataReady(data: RecordData, extra: RecordExtra?, config: RecordConfig) {}
}
