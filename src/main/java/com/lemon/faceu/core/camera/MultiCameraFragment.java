/*
 * Hosts the recorder's fragment in a FrameLayout with a generated id and drives its preview from
 * this fragment's lifecycle. initCamera may be called before onCreateView; it then sets
 * initRequested, and onViewCreated completes the call. Once the editor exists, onResume resumes it
 * when autoStart is set, and onPause always pauses it. While resumed, the fragment listens for
 * ReqResumeCameraEvent, so a forced request resumes the preview even without autoStart. position
 * is only recorded and logged.
 */
package com.lemon.faceu.core.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.maya_faceu_android.record.model.BusinessSource;
import com.android.maya_faceu_android.record.record.FrontOrBackCamera;
import com.android.maya_faceu_android.record.record.RecordConfig;
import com.android.maya_faceu_android.record.record.RecordEditor;
import com.android.maya_faceu_android.record.record.RecordListener;
import com.android.maya_faceu_android.record.record.RecordService;
import com.lemon.faceu.common.events.CameraInitEvent;
import com.lemon.faceu.common.events.ReqResumeCameraEvent;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.event.Event;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.thread.event.EventListener;

import my.maya.android.sdk.service_seek.ServiceSeek;

/**
 * The main page's camera: initCamera opens the recorder (RecordService) and shows its page inside
 * this fragment. With auto start the preview runs whenever the fragment is resumed; a forced
 * ReqResumeCameraEvent starts it too. switchToPosition picks the shooting page.
 */
public class MultiCameraFragment extends Fragment {
    private static final String TAG = "MultiCameraFragment";

    private boolean autoStart;
    private boolean initRequested;
    private int position;
    private FrameLayout container;
    private RecordEditor editor;

    /**
     * Registered only between onResume and onPause, and isResumed still guards a delivery near
     * those edges. An event that isn't a ReqResumeCameraEvent counts as not forced.
     */
    private final EventListener resumeCameraListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            boolean force = event instanceof ReqResumeCameraEvent && ((ReqResumeCameraEvent) event).force;
            if (editor != null && isResumed() && (autoStart || force)) {
                editor.resume();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        // A runtime id lets the child fragment transaction in initCamera target this container.
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Completes an initCamera call that arrived before the container existed.
        if (initRequested) {
            initCamera();
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Opens the recorder once; before the view exists the call is kept until onViewCreated.
     */
    public void initCamera() {
        // Once an editor exists, later calls do nothing, so the recorder is opened at most once
        // per fragment instance.
        if (editor != null) {
            return;
        }
        if (container == null) {
            initRequested = true;
            return;
        }
        // Cleared before the service lookup, so a failed lookup is not retried by a later
        // onViewCreated.
        initRequested = false;
        RecordService service = ServiceSeek.get(RecordService.class);
        if (service == null) {
            Logger.e(TAG, "initCamera: no RecordService registered");
            return;
        }
        // The listener overrides nothing; the config asks for the main record source with the back
        // camera.
        editor = service.createEditor(new RecordListener() {
        }, new RecordConfig(BusinessSource.MAIN_RECORD, null, FrontOrBackCamera.BACK_CAMERA, 0.0F));
        // The editor's fragment becomes a child of this one inside container; the cast requires
        // getFragment to return a Fragment.
        getChildFragmentManager().beginTransaction()
                .add(container.getId(), (Fragment) editor.getFragment())
                .commit();
        Logger.i(TAG, "initCamera: autoStart = " + autoStart);
        // Posted only once an editor was created and its fragment committed; the early returns
        // above post nothing.
        EventCenter.getInstance().post(new CameraInitEvent());
    }

    public void switchToPosition(int position) {
        Logger.i(TAG, "switchToPosition " + this.position + " -> " + position);
        this.position = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventCenter.getInstance().addListener("ReqResumeCameraEvent", resumeCameraListener);
        if (autoStart && editor != null) {
            editor.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventCenter.getInstance().removeListener("ReqResumeCameraEvent", resumeCameraListener);
        if (editor != null) {
            editor.pause();
        }
    }
}
