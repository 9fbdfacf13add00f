/*
 * Produces the final video file after a recording. composeVideo picks a composer: an ffmpeg
 * composer when the device info asks for ffmpeg recording, otherwise a GL composer. For high
 * quality with nothing to add, it skips composing and makes a plain copy through saveVideo. The
 * chosen composer is kept in the composer field so stop() can end it. saveVideo, copyAndRotate and
 * copyVideo copy the source to the output, rotate it with FfmpegHelper when the trigger
 * orientation maps to a rotation, and report to the listener.
 */
package com.lemon.faceu.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lemon.faceu.common.ffmpeg.FfmpegComposer;
import com.lemon.faceu.common.ffmpeg.FfmpegHelper;
import com.lemon.faceu.common.media.BitrateStrategy;
import com.lemon.faceu.common.utlis.RecordParams;
import com.lemon.faceu.compatibility.SvrDeviceInfo;
import com.lemon.faceu.openglfilter.movie.GLMovieComposer;
import com.lemon.faceu.openglfilter.movie.MovieComposer;
import com.lm.components.thread.ThreadManager;
import com.lm.components.utils.CommonUtils;
import com.lm.components.utils.FileUtils;
import com.lemon.faceu.sdk.utils.Logger;

import java.io.File;
import java.io.IOException;

public class VideoComposerHelper {
    private final String TAG = "VideoComposerHelper";

    /**
     * Cleared on the plain-copy path, and stop then has nothing to stop.
     */
    MovieComposer composer;

    /**
     * 此次拍摄，需要走merge操作
     *
     * @param outputMerge 输出文件
     * @param watermark   水印
     */
    public void composeVideo(MovieComposer.Listener listener, final String videoPath, final File outputMerge, final Bitmap watermark, final String stickerPath, final boolean needAudio, final boolean isFilterOn, final int timeLimit, final int triggerOrientation, final boolean isHighQuality) {
        // On the ffmpeg path the quality is 99 for high quality and RecordParams.quality
        // otherwise; no plain-copy shortcut is taken.
        if (SvrDeviceInfo.instance.useFfmpegRecord) {
            if (isHighQuality) {
                composer = new FfmpegComposer(videoPath, outputMerge.getAbsolutePath(), watermark, stickerPath, needAudio, isFilterOn, 99, timeLimit, triggerOrientation);
            } else {
                composer = new FfmpegComposer(videoPath, outputMerge.getAbsolutePath(), watermark, stickerPath, needAudio, isFilterOn, RecordParams.quality, timeLimit, triggerOrientation);
            }
        } else {
            // The bitrate strategy is built for both GL branches but passed only for normal
            // quality; the high-quality GL composer gets null.
            BitrateStrategy bitrateStrategy = new BitrateStrategy(RecordParams.quality, timeLimit);
            if (isHighQuality) {
                // Here isHighQuality is true, so the copy path is taken when there is no
                // watermark, no sticker path and no audio. For example, a null watermark, an empty
                // stickerPath and needAudio false skip composing.
                if (canSkipComposition(isHighQuality, watermark, stickerPath, needAudio)) {
                    composer = null;
                    saveVideo(listener, outputMerge.getAbsolutePath(), videoPath, triggerOrientation);
                } else {
                    composer = new GLMovieComposer(videoPath, watermark, stickerPath, outputMerge.getAbsolutePath(), needAudio, isFilterOn, null, triggerOrientation);
                }
            } else {
                composer = new GLMovieComposer(videoPath, watermark, stickerPath, outputMerge.getAbsolutePath(), needAudio, isFilterOn, bitrateStrategy, triggerOrientation);
            }
        }

        // Null only on the copy path, where saveVideo reports to the listener itself.
        if (composer != null) {
            composer.setListener(listener);
            composer.start();
        }
    }

    private boolean canSkipComposition(boolean isHighQuality, Bitmap watermark, String stickerFilterPath, boolean needAudio) {
        // The first check passes when quality is 99 or isHighQuality; the other three conditions
        // mean nothing would be added to the video.
        boolean needCompatibleWithBadPhoneModel = 99 == RecordParams.quality || isHighQuality;
        return needCompatibleWithBadPhoneModel && null == watermark && TextUtils.isEmpty(stickerFilterPath) && !needAudio;
    }

    /**
     * originPath is the output and videoPath the source. An empty source reports failure at once
     * on the calling thread; otherwise all the work runs on a ThreadManager thread.
     */
    public void saveVideo(MovieComposer.Listener listener, final String originPath, final String videoPath, int triggerOrientation) {
        if (!TextUtils.isEmpty(videoPath)) {
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    // A non-zero rotation goes to copyAndRotate. Zero copies the file directly and
                    // reports the copied path, or reports failure when copyVideo returns null.
                    int rotation = CommonUtils.getRotationDegree(triggerOrientation);
                    if (rotation != 0) {
                        Logger.i(TAG, "copy and rotate video with ffmpeg, degree = " + rotation);
                        copyAndRotate(listener, originPath, rotation, videoPath);
                    } else {
                        Logger.i(TAG, "copy video directly");
                        String dstPath = copyVideo(originPath, videoPath);
                        if (null == listener) {
                            return;
                        }
                        if (TextUtils.isEmpty(dstPath)) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(dstPath);
                        }
                    }
                }
            }, "automatic save video");
        } else {
            if (null != listener) {
                listener.onFailed();
            }
            Logger.w(TAG, "saveVideo: mVideoPath is Empty");
        }
    }

    /**
     * dstPath is the output and videoPath the input. With no listener the work is still done, but
     * no one is told the result. If ffmpeg fails, an unrotated copy is made and still reported as
     * success.
     */
    void copyAndRotate(final MovieComposer.Listener listener, final String dstPath, final int rotation, final String videoPath) {
        if (rotation <= 0) {
            String dst = copyVideo(dstPath, videoPath);
            if (!TextUtils.isEmpty(dst)) {
                listener.onSuccess(dstPath);
            } else {
                listener.onFailed();
            }
            return;
        }

        // These callbacks run on whatever thread FfmpegHelper calls them from, and each one checks
        // the listener for null before reporting.
        FfmpegHelper.RotateListener ffmpegListener = new FfmpegHelper.RotateListener() {
            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess(dstPath);
                }
            }

            @Override
            public void onFailed() {
                String dst = copyVideo(dstPath, videoPath);
                if (null == listener) {
                    return;
                }
                if (!TextUtils.isEmpty(dst)) {
                    listener.onSuccess(dstPath);
                } else {
                    listener.onFailed();
                }
            }
        };

        FfmpegHelper.getInstance().rotateVideo(videoPath, dstPath, rotation, ffmpegListener);
    }

    /**
     * Copies src to dst and returns dst. It returns null when dst is null or the copy throws
     * IOException, and callers treat null as failure.
     */
    String copyVideo(String dst, String src) {
        if (dst == null) {
            Logger.w(TAG, "copyVideo: dstPath == null");
            return null;
        }
        try {
            FileUtils.copyFile(new File(src), new File(dst));
        } catch (IOException e) {
            e.printStackTrace();
            dst = null;
        }

        return dst;
    }

    /**
     * Forwards to the current composer. A new composeVideo call replaces the field, so only the
     * latest composer can be stopped here.
     */
    public void stop() {
        if (composer != null) {
            composer.stop();
        }
    }
}
