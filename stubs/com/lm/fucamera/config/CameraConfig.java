// Stand-in for the camera library's configuration (com.lm.fucamera).
package com.lm.fucamera.config;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Named int settings handed to the camera.
 */
public class CameraConfig {
    private final Map<String, Integer> ints = new ConcurrentHashMap<>();

    public void putInt(String key, int value) {
        ints.put(key, value);
    }
}
