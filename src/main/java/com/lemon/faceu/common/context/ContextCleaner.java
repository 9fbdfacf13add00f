/*
 * Clears, by reflection, hidden InputMethodManager fields that still point at a view of a
 * finishing or destroyed activity. Each field is read, and its view's context is unwrapped to an
 * Activity; only then is the field set to null. A field that is absent or blocked is logged and
 * skipped, and the remaining fields are still tried.
 */
package com.lemon.faceu.common.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lemon.faceu.sdk.utils.Logger;

import java.lang.reflect.Field;

/**
 * Drops the references the system InputMethodManager keeps to the views of a destroyed activity,
 * so the activity can be garbage collected. Called from an activity's onDestroy.
 */
public final class ContextCleaner {
    private static final String TAG = "ContextCleaner";
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ContextCleaner() {
    }

    public static void clean(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Views of a live activity are left alone, so a call made while another activity
                // holds input focus does not disturb it.
                if (value instanceof View && isDestroyed(((View) value).getContext())) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // Field missing or not accessible on this Android version: nothing to clean.
                Logger.d(TAG, "skip " + name + ": " + t);
            }
        }
    }

    private static boolean isDestroyed(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper, until an Activity is
        // found. A chain that ends in a plain context, or a null context, answers false.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
