/*
 * Receives record callbacks from the editor that MainActivity creates. Every override except
 * onRecordDataReady only calls RecordListener's default implementation, so those callbacks behave
 * exactly as the interface defaults. This class adds no state and no behavior of its own.
 */
package com.lemon.faceu

import com.android.maya_faceu_android.record.RecordExtra
import com.android.maya_faceu_android.record.model.RecordData
import com.android.maya_faceu_android.record.record.RecordConfig
import com.android.maya_faceu_android.record.record.RecordListener

class MainActivityRecordListener: RecordListener {
    override fun onRecordComplete(data: RecordData, config: RecordConfig) {
        super.onRecordComplete(data, config)
    }

    override fun onPreviewChanged(enabled: Boolean) {
        super.onPreviewChanged(enabled)
    }

    override fun onRecordingChanged(enabled: Boolean) {
        super.onRecordingChanged(enabled)
    }

    override fun onProgressChanged(progress: Int) {
        super.onProgressChanged(progress)
    }

    override fun onSizeChanged(width: Int, height: Int, rotation: Int) {
        super.onSizeChanged(width, height, rotation)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The body is empty, so the data, extra and config passed here are not acted on by this class.
     */
    override fun onRecordDataReady(data: RecordData, extra: RecordExtra?, config: RecordConfig) {
    }

}
