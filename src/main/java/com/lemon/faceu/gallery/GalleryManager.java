/*
 * Only stores the host activity given at construction, in a final field.
 */
package com.lemon.faceu.gallery;

import android.app.Activity;

/**
 * The gallery of the home screen, bound to the activity that hosts it (none yet when null).
 */
public class GalleryManager {
    private final Activity host;

    public GalleryManager(Activity host) {
        this.host = host;
    }
}
