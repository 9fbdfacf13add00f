package com.hd.camera.ios14.for_.iphone.antibug.config;

import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * The crash screen's settings (restart button, restart activity, error drawable). It is the
 * crash-screen library's config, so the library carries it to AntiBugActivity in the intent.
 */
public class AntiBugConfig extends CaocConfig {
}
