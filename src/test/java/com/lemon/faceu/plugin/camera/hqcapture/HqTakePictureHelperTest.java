/*
 * Checks when handleFrameTiming switches into HQ-with-X-type mode. A CameraConfig subclass records
 * each putInt into sizes, and setHqWithXType(0) clears the static state before and after.
 */
package com.lemon.faceu.plugin.camera.hqcapture;

import static com.lemon.faceu.plugin.camera.hqcapture.HqTakePictureHelper.*;
import static org.junit.Assert.*;

import com.lemon.faceu.AppTestBase;
import com.lm.fucamera.config.CameraConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HqTakePictureHelperTest extends AppTestBase {

    @Test
    public void slowFrameTurnsOnHqModeAndPictureSize() {
        setHqWithXType(0);
        Map<String, Integer> sizes = new HashMap<>();
        CameraConfig config = new CameraConfig() {
            @Override
            public void putInt(String key, int value) {
                sizes.put(key, value);
            }
        };
        // A false first argument is ignored even at 5000, and 2000 is not above the limit. 2001 is
        // the first value that switches the mode on and sets picture size 2560.
        handleFrameTiming(false, 5000, config);
        handleFrameTiming(true, 2000, config);
        assertFalse(isHqWithXTypeEnabled());
        assertTrue(sizes.isEmpty());

        handleFrameTiming(true, 2001, config);
        assertTrue(isHqWithXTypeEnabled());
        assertEquals(Integer.valueOf(2560), sizes.remove("fu_camera_picture_size"));
        // Once the mode is on, a further slow frame writes nothing.
        handleFrameTiming(true, 5000, config);
        assertTrue(sizes.isEmpty());
        setHqWithXType(0);
    }
}
