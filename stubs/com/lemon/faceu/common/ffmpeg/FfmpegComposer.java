// Stand-in for the vendor's ffmpeg video composer (not rebuilt): remuxes the recording; no watermark, sticker or filter is drawn.
package com.lemon.faceu.common.ffmpeg;

import android.graphics.Bitmap;

import com.lemon.faceu.sdk.utils.Logger;

public class FfmpegComposer extends RemuxComposer {
    private static final String TAG = "FfmpegComposer";

    public FfmpegComposer(String videoPath, String outPath, Bitmap watermark, String stickerPath, boolean needAudio,
                          boolean isFilterOn, int quality, int timeLimit, int triggerOrientation) {
        super(videoPath, outPath, needAudio, triggerOrientation, "ffmpegCompose");
        Logger.i(TAG, "compose " + videoPath + " quality " + quality + ", limit " + timeLimit + " s; not drawn: watermark "
                + (watermark != null) + ", sticker " + stickerPath + ", filter " + isFilterOn);
    }
}
