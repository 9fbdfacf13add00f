// Stand-in base for the video composers (not rebuilt): remuxes the recording; no watermark, sticker or filter is drawn.
package com.lemon.faceu.common.ffmpeg;

import com.lemon.faceu.openglfilter.movie.MovieComposer;
import com.lm.components.thread.ThreadManager;
import com.lm.components.utils.CommonUtils;

public abstract class RemuxComposer implements MovieComposer {
    private final String videoPath;
    private final String outPath;
    private final boolean needAudio;
    private final int rotation;
    private final String taskName;
    private volatile Listener listener;
    private volatile boolean stopped;

    protected RemuxComposer(String videoPath, String outPath, boolean needAudio, int triggerOrientation, String taskName) {
        this.videoPath = videoPath;
        this.outPath = outPath;
        this.needAudio = needAudio;
        this.rotation = CommonUtils.getRotationDegree(triggerOrientation);
        this.taskName = taskName;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Works on a background thread; the listener hears the result there unless stop came first. */
    @Override
    public void start() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = FfmpegHelper.getInstance().remux(videoPath, outPath, rotation, needAudio);
                Listener current = listener;
                if (stopped || current == null) {
                    return;
                }
                if (ok) {
                    current.onSuccess(outPath);
                } else {
                    current.onFailed();
                }
            }
        }, taskName);
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
