package com.android.maya_faceu_android.record.record

import com.android.maya_faceu_android.record.RecordExtra
import com.android.maya_faceu_android.record.model.BusinessSource

/**
 * What a recorder is opened for: the business, its optional extra (handed back with the recorded
 * data), the starting camera and the preview ratio (0 means the full screen).
 */
class RecordConfig(
    val businessSource: BusinessSource,
    val extra: RecordExtra?,
    val camera: FrontOrBackCamera,
    val ratio: Float
)
