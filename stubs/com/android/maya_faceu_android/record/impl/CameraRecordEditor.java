// Stand-in for the camera recorder's editor (the device recorder is not rebuilt): no camera frames.
package com.android.maya_faceu_android.record.impl;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.android.maya_faceu_android.record.model.RecordData;
import com.android.maya_faceu_android.record.record.RecordConfig;
import com.android.maya_faceu_android.record.record.RecordEditor;
import com.android.maya_faceu_android.record.record.RecordListener;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.uimodule.fragment.MainFragment;

/**
 * Holds the record page, reports preview start/stop to the listener on resume/pause, reports the
 * preview size when the page is laid out, and records while a shutter key (camera or volume) is
 * held down.
 */
public class CameraRecordEditor implements RecordEditor {
    private static final String TAG = "CameraRecordEditor";

    private final RecordListener listener;
    private final RecordConfig config;
    private final MainFragment fragment = new MainFragment();
    private boolean previewing;
    private boolean recording;
    private long recordStart;
    private View observedView;

    private final View.OnLayoutChangeListener sizeWatcher = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            int height = bottom - top;
            if (previewing && width > 0 && height > 0
                    && (width != oldRight - oldLeft || height != oldBottom - oldTop)) {
                listener.onSizeChanged(width, height, displayRotation(v));
            }
        }
    };

    CameraRecordEditor(RecordListener listener, RecordConfig config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public Object getFragment() {
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isShutterKey(keyCode) || !previewing) {
            return false;
        }
        if (!recording && (event == null || event.getRepeatCount() == 0)) {
            recording = true;
            recordStart = SystemClock.elapsedRealtime();
            Logger.i(TAG, "start recording");
            listener.onRecordingChanged(true);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isShutterKey(keyCode) || !recording) {
            return false;
        }
        stopRecording();
        return true;
    }

    @Override
    public void resume() {
        if (previewing) {
            return;
        }
        previewing = true;
        Logger.i(TAG, "resume");
        listener.onStart();
        listener.onPreviewChanged(true);
        View view = fragment.getView();
        if (view != null && view != observedView) {
            view.addOnLayoutChangeListener(sizeWatcher);
            observedView = view;
        }
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            listener.onSizeChanged(view.getWidth(), view.getHeight(), displayRotation(view));
        }
    }

    @Override
    public void pause() {
        if (!previewing) {
            return;
        }
        if (recording) {
            stopRecording();
        }
        previewing = false;
        Logger.i(TAG, "pause");
        listener.onPreviewChanged(false);
        listener.onStop();
    }

    private void stopRecording() {
        recording = false;
        long duration = SystemClock.elapsedRealtime() - recordStart;
        Logger.i(TAG, "stop recording after " + duration + " ms");
        listener.onRecordingChanged(false);
        RecordData data = new RecordData(duration);
        listener.onRecordDataReady(data, config.getExtra(), config);
        listener.onRecordComplete(data, config);
    }

    private static boolean isShutterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    private static int displayRotation(View view) {
        if (view.getDisplay() == null) {
            return 0;
        }
        switch (view.getDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
