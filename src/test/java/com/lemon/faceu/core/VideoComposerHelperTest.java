/*
 * Exercises VideoComposerHelper.composeVideo, saveVideo and copyAndRotate on tiny files in a
 * temporary folder. Results arrive through a MovieComposer.Listener that queues the output path or
 * "failed", so each test waits on the queue. Inputs are 8-byte files; readable ones also have a
 * 16×16 AVC track registered with ShadowMediaExtractor. The useFfmpegRecord device flag picks the
 * composer and is reset after each test.
 */
package com.lemon.faceu.core;

import static org.junit.Assert.*;

import android.media.MediaFormat;

import com.lemon.faceu.AppTestBase;
import com.lemon.faceu.common.ffmpeg.FfmpegComposer;
import com.lemon.faceu.compatibility.SvrDeviceInfo;
import com.lemon.faceu.openglfilter.movie.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class VideoComposerHelperTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final MovieComposer.Listener listener = new MovieComposer.Listener() {
        public void onSuccess(String path) {
            results.add(path);
        }

        public void onFailed() {
            results.add("failed");
        }
    };
    private final VideoComposerHelper helper = new VideoComposerHelper();

    @After
    public void tearDown() {
        // The flag lives on a shared instance, so it must not carry into later tests.
        SvrDeviceInfo.instance.useFfmpegRecord = false;
    }

    /**
     * Unreadable files get no registered track, which drives the failure and copy paths below.
     */
    private String video(String name, boolean readable) throws Exception {
        File file = tmp.newFile(name);
        byte[] data = {1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(file.toPath(), data);
        if (readable) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                    MediaFormat.createVideoFormat("video/avc", 16, 16), data);
        }
        return file.getPath();
    }

    private String result() throws Exception {
        // Returns null if no result arrives within 5 s.
        return results.poll(5, TimeUnit.SECONDS);
    }

    private static byte[] bytes(Object file) throws Exception {
        return Files.readAllBytes(new File(file.toString()).toPath());
    }

    @Test
    public void composesWithGlOrFfmpegComposer() throws Exception {
        String src = video("in.mp4", true);
        File out = new File(tmp.getRoot(), "out.mp4");
        SvrDeviceInfo.instance.useFfmpegRecord = true;
        // With the ffmpeg flag set, the helper builds an FfmpegComposer, and an unreadable input
        // reports failed.
        helper.composeVideo(listener, video("bad.mp4", false), out, null, null, false, false, 15, 0, true);
        assertTrue(helper.composer instanceof FfmpegComposer);
        assertEquals("failed", result());

        SvrDeviceInfo.instance.useFfmpegRecord = false;
        helper.composeVideo(listener, src, out, null, null, true, false, 15, 0, false);
        assertTrue(helper.composer instanceof GLMovieComposer);
        assertEquals(out.getPath(), result());
        // A sticker name and rotation 90 still complete through the composer into the same output.
        helper.composeVideo(listener, src, out, null, "sticker", false, true, 15, 90, true);
        assertEquals(out.getPath(), result());
        File copy = new File(tmp.getRoot(), "copy.mp4");
        helper.composeVideo(listener, src, copy, null, "", false, true, 15, 0, true);
        assertEquals(copy.getPath(), result());
        // No second callback arrives, so each call above reported exactly once.
        assertNull(results.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void copiesOrRotatesWhenNothingIsDrawn() throws Exception {
        String src = video("in.mp4", false);
        File out = new File(tmp.getRoot(), "copy/out.mp4");
        // With unreadable input and an empty sticker, no composer is created and the file is
        // copied byte for byte into a copy directory that did not exist yet.
        helper.composeVideo(listener, src, out, null, "", false, true, 15, 10, true);
        assertNull(helper.composer);
        assertEquals(out.getPath(), result());
        assertArrayEquals(bytes(src), bytes(out));

        File fallback = new File(tmp.getRoot(), "fallback.mp4");
        // saveVideo with rotation 270 on an unreadable source still succeeds with an identical
        // copy.
        helper.saveVideo(listener, fallback.getPath(), src, 270);
        assertEquals(fallback.getPath(), result());
        assertArrayEquals(bytes(src), bytes(fallback));
        File unheard = new File(tmp.getRoot(), "unheard.mp4");
        // A null listener is accepted, and the copy is still written.
        helper.copyAndRotate(null, unheard.getPath(), 90, src);
        assertArrayEquals(bytes(src), bytes(unheard));

        helper.saveVideo(listener, out.getPath(), tmp.getRoot() + "/missing.mp4", 0);
        assertEquals("failed", result());
        helper.saveVideo(listener, out.getPath(), "", 0);
        // No wait is needed: an empty source path is reported as failed before saveVideo returns.
        assertEquals("failed", results.poll());
    }
}
