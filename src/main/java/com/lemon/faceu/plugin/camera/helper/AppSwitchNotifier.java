/*
 * Posts ReqResumeCameraEvent(true), a forced request, through EventCenter. A resumed
 * MultiCameraFragment that holds an editor then resumes it, even when autoStart is off.
 */
package com.lemon.faceu.plugin.camera.helper;

import com.lemon.faceu.common.events.ReqResumeCameraEvent;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.event.EventCenter;

/**
 * Tells the camera that the user switched back to the main page: it asks for a forced camera
 * resume.
 */
public class AppSwitchNotifier {
    public static final AppSwitchNotifier instance = new AppSwitchNotifier();

    private AppSwitchNotifier() {
    }

    public void onAppSwitch() {
        Logger.i("AppSwitchNotifier", "app switched back, request camera resume");
        EventCenter.getInstance().post(new ReqResumeCameraEvent(true));
    }
}
