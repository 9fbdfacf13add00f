// Stand-in for the vendor's common library (com.lemon.ltcommon): the report opt-out flag.
package com.lemon.ltcommon.util;

import android.content.Context;

import com.lm.components.utils.AppContextHolder;

import io.reactivex.Observable;

public class LtCommonUtil {
    private static final String PREFS_NAME = "ltcommon_prefs";
    private static final String KEY_REPORT_OPT_OUT = "report_opt_out";

    /**
     * Emits the stored report opt-out flag (false when not stored or there is no context yet) to
     * each subscriber.
     */
    public static Observable<Boolean> getObservable() {
        return Observable.fromCallable(() -> {
            Context context = AppContextHolder.appContext;
            return context != null && context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_REPORT_OPT_OUT, false);
        });
    }
}
