/*
 * Checks condisum, the gate for showing a popup, against the saved show count, its cap and the
 * least gap between shows.
 */
package com.hd.camera.ios14.for_.iphone.utility;

import static com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp.*;
import static org.junit.Assert.*;

import com.hd.camera.ios14.for_.iphone.mainfactory.Kit;

import org.junit.Test;

public class SharedPreferencesAppTest extends Kit {

    @Test
    public void popupCap() {
        assertTrue(condisum(app));
        // Ten shows already block further ones while no cap is saved; raising the cap to 11 leaves
        // only the 60-second gap, which is unmet after 50 seconds and met after 70.
        setInt(app, "Pao_Times_Show", 10);
        assertFalse(condisum(app));
        setInt(app, "Pao_Times_Show_Max", 11);
        setLong(app, "Pao_Time_Between_Show", 60000);
        setLong(app, "Pao_Time_Show_Latest", System.currentTimeMillis() - 50000);
        assertFalse(condisum(app));
        setLong(app, "Pao_Time_Show_Latest", System.currentTimeMillis() - 70000);
        assertTrue(condisum(app));
    }
}
