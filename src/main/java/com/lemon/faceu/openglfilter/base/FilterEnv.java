/*
 * Builds a new Bundle on every call from the two folder paths in Constants, so a caller may change
 * the returned bundle without affecting other callers.
 */
package com.lemon.faceu.openglfilter.base;

import android.os.Bundle;

import com.lemon.faceu.contants.Constants;

/**
 * The renderer's environment: the parameters the effect engine is initialised with.
 */
public class FilterEnv {

    /**
     * A fresh bundle with the folder of the detection models ("model_dir") and the effect folder
     * ("effect_dir").
     */
    public static Bundle getEngineInitParam() {
        Bundle param = new Bundle();
        param.putString("model_dir", Constants.MODEL_DIR);
        param.putString("effect_dir", Constants.EFFECT_DIR);
        return param;
    }
}
