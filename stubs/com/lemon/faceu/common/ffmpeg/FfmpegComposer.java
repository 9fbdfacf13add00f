// Stand-in for the vendor's ffmpeg video composer (not rebuilt): remuxes the recording; no watermark, sticker or filter is drawn.
package com.lemon.faceu.common.ffmpeg;

import android.graphics.Bitmap;

import com.lemon.faceu.openglfilter.movie.MovieComposer;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.ThreadManager;
import com.lm.components.utils.CommonUtils;

public class FfmpegComposer implements MovieComposer {
    private static final String TAG = "FfmpegComposer";

    private final String videoPath;
    private final String outPath;
    private final boolean needAudio;
    private final int rotation;
    private volatile Listener listener;
    private volatile boolean stopped;

    public FfmpegComposer(String videoPath, String outPath, Bitmap watermark, String stickerPath, boolean needAudio,
                          boolean isFilterOn, int quality, int timeLimit, int triggerOrientation) {
        this.videoPath = videoPath;
        this.outPath = outPath;
        this.needAudio = needAudio;
        this.rotation = CommonUtils.getRotationDegree(triggerOrientation);
        Logger.i(TAG, "compose " + videoPath + " quality " + quality + ", limit " + timeLimit + " s; not drawn: watermark "
                + (watermark != null) + ", sticker " + stickerPath + ", filter " + isFilterOn);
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
        }, "ffmpegCompose");
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
