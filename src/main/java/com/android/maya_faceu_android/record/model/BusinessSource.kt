package com.android.maya_faceu_android.record.model

/**
 * The business that opened the recorder.
 */
enum class BusinessSource {
    MAIN_RECORD
}
