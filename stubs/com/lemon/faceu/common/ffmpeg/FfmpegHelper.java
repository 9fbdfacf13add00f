// Stand-in for the vendor's ffmpeg library (not rebuilt): remuxes with the platform's MediaExtractor/MediaMuxer.
package com.lemon.faceu.common.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.lemon.faceu.sdk.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FfmpegHelper {
    private static final String TAG = "FfmpegHelper";
    private static final FfmpegHelper INSTANCE = new FfmpegHelper();

    public interface RotateListener {
        void onSuccess();

        void onFailed();
    }

    public static FfmpegHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Writes src to dst with the rotation set in the container (no re-encode); runs on the
     * calling thread.
     */
    public void rotateVideo(String src, String dst, int degrees, RotateListener listener) {
        if (remux(src, dst, degrees, true)) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }

    /**
     * Copies the video track (and the audio track when keepAudio) of src into a new MP4 at dst
     * with the given rotation hint. False, with dst removed, on any error.
     */
    public boolean remux(String src, String dst, int degrees, boolean keepAudio) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean ok = false;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTrack = new int[trackCount];
            int maxSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                outTrack[i] = -1;
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !(mime.startsWith("video/") || (keepAudio && mime.startsWith("audio/")))) {
                    continue;
                }
                extractor.selectTrack(i);
                outTrack[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.setOrientationHint(degrees);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = outTrack[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            ok = true;
            Logger.i(TAG, "remuxed " + src + " -> " + dst + ", rotation " + degrees);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "remux failed: " + e);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    Logger.w(TAG, "muxer release: " + e);
                }
            }
        }
        if (!ok) {
            new File(dst).delete();
        }
        return ok;
    }
}
