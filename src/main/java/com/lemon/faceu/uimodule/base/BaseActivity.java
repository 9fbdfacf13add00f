package com.lemon.faceu.uimodule.base;

import android.app.Activity;

/**
 * Plain base screen for pages that set their own content view.
 */
public class BaseActivity extends Activity {
}
