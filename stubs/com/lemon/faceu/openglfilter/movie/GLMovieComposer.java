// Stand-in for the GL video composer (the renderer is not rebuilt): remuxes the recording; no watermark, sticker or filter is drawn.
package com.lemon.faceu.openglfilter.movie;

import android.graphics.Bitmap;

import com.lemon.faceu.common.ffmpeg.FfmpegHelper;
import com.lemon.faceu.common.media.BitrateStrategy;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.ThreadManager;
import com.lm.components.utils.CommonUtils;

public class GLMovieComposer implements MovieComposer {
    private static final String TAG = "GLMovieComposer";

    private final String videoPath;
    private final String outPath;
    private final boolean needAudio;
    private final int rotation;
    private volatile Listener listener;
    private volatile boolean stopped;

    public GLMovieComposer(String videoPath, Bitmap watermark, String stickerPath, String outPath, boolean needAudio,
                           boolean isFilterOn, BitrateStrategy bitrateStrategy, int triggerOrientation) {
        this.videoPath = videoPath;
        this.outPath = outPath;
        this.needAudio = needAudio;
        this.rotation = CommonUtils.getRotationDegree(triggerOrientation);
        Logger.i(TAG, "compose " + videoPath + " at " + (bitrateStrategy == null ? "the source bitrate" : bitrateStrategy.getBitrate() + " bit/s")
                + "; not drawn: watermark " + (watermark != null) + ", sticker " + stickerPath + ", filter " + isFilterOn);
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
        }, "glCompose");
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
