/*
 * Lazily created singleton. init subscribes to login state on the io scheduler, reloads H5 data on
 * the first true value, and then disposes its own subscription.
 */
package com.lemon.faceu.business.operation;

import com.lemon.faceu.business.web.h5.H5DataManager;
import com.lemon.ltcommon.util.LoginStateHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class OperationManager {

    private static OperationManager instance;

    private OperationManager() {
    }

    public static OperationManager getInstance() {
        if (instance == null) {
            instance = new OperationManager();
        }

        return instance;
    }

    public void init() {
        // A one-element array lets the anonymous consumer reach the Disposable that subscribe
        // returns, since a captured local must be effectively final.
        final Disposable[] disposableHolder = new Disposable[1];
        disposableHolder[0] = LoginStateHelper.instance.observeLoginState().observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) throws Exception {
                handleLogin(o);
            }

            public void handleLogin(Boolean isLogin) throws Exception {
                if (isLogin) {
                    H5DataManager.INSTANCE.reload();
                    // Disposing after the first login means the reload runs once per init call.
                    disposableHolder[0].dispose();
                }
            }
        });
    }

}
