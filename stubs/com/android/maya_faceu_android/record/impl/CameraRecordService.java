// Stand-in for the camera recorder service (the device recorder is not rebuilt).
package com.android.maya_faceu_android.record.impl;

import com.android.maya_faceu_android.record.record.RecordConfig;
import com.android.maya_faceu_android.record.record.RecordEditor;
import com.android.maya_faceu_android.record.record.RecordListener;
import com.android.maya_faceu_android.record.record.RecordService;
import com.lemon.faceu.sdk.utils.Logger;

public class CameraRecordService implements RecordService {
    private static final String TAG = "CameraRecordService";

    @Override
    public RecordEditor createEditor(RecordListener listener, RecordConfig config) {
        Logger.i(TAG, "createEditor for " + config.getBusinessSource() + ", camera " + config.getCamera());
        return new CameraRecordEditor(listener, config);
    }
}
