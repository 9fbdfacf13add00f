// Stand-in for the vendor's common library (com.lemon.ltcommon): the sign-in state.
package com.lemon.ltcommon.util;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * There is no sign-in in this build: the state is "not logged in" and never changes.
 */
public class LoginStateHelper {
    public static final LoginStateHelper instance = new LoginStateHelper();

    private final BehaviorSubject<Boolean> loginState = BehaviorSubject.createDefault(false);

    /**
     * Emits the current state (false) to each new subscriber, then any change.
     */
    public Observable<Boolean> observeLoginState() {
        return loginState.hide();
    }
}
