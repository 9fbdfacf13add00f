/*
 * Provides a black full-screen FrameLayout as the fragment's view. It also records the newest
 * non-null intent passed to handleIntent, logging that intent's action and data.
 */
package com.lemon.faceu.uimodule.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * The record page: a full-screen preview area that the recorder draws into. The host hands it
 * every later launch intent through handleIntent.
 */
public class MainFragment extends Fragment {
    private static final String TAG = "MainFragment";

    /**
     * Written only in handleIntent; each non-null intent replaces the one before.
     */
    private Intent lastIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the inflater's context with no layout resource. The container is not used, so
        // nothing is attached here.
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    /**
     * Keeps the newest launch intent; a null intent is ignored.
     */
    public void handleIntent(Intent intent) {
        // A null intent is logged and leaves the previous intent in place.
        if (intent == null) {
            Logger.i(TAG, "handleIntent: no intent");
            return;
        }
        lastIntent = intent;
        Logger.i(TAG, "handleIntent: action = " + intent.getAction() + ", data = " + intent.getData());
    }
}
