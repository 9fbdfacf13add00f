package com.android.maya_faceu_android.record.record

/**
 * The camera the recorder starts on.
 */
enum class FrontOrBackCamera {
    FRONT_CAMERA,
    BACK_CAMERA
}
