// Stand-in for the GL video composer (the renderer is not rebuilt): remuxes the recording; no watermark, sticker or filter is drawn.
package com.lemon.faceu.openglfilter.movie;

import android.graphics.Bitmap;

import com.lemon.faceu.common.ffmpeg.RemuxComposer;
import com.lemon.faceu.common.media.BitrateStrategy;
import com.lemon.faceu.sdk.utils.Logger;

public class GLMovieComposer extends RemuxComposer {
    private static final String TAG = "GLMovieComposer";

    public GLMovieComposer(String videoPath, Bitmap watermark, String stickerPath, String outPath, boolean needAudio,
                           boolean isFilterOn, BitrateStrategy bitrateStrategy, int triggerOrientation) {
        super(videoPath, outPath, needAudio, triggerOrientation, "glCompose");
        Logger.i(TAG, "compose " + videoPath + " at " + (bitrateStrategy == null ? "the source bitrate" : bitrateStrategy.getBitrate() + " bit/s")
                + "; not drawn: watermark " + (watermark != null) + ", sticker " + stickerPath + ", filter " + isFilterOn);
    }
}
