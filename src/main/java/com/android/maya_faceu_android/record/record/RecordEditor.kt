package com.android.maya_faceu_android.record.record

import android.view.KeyEvent

/**
 * One open recorder. The host shows [fragment] (a support-library Fragment), hands it key events
 * first and drives it with resume/pause.
 */
interface RecordEditor {

    val fragment: Any

    /** True when the recorder consumed the key. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    /** True when the recorder consumed the key. */
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean

    fun resume()

    fun pause()
}
