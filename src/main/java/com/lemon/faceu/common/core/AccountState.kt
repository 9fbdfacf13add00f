/*
 * Login check that answers false to every caller, every time.
 */
package com.lemon.faceu.common.core

/**
 * Login state. There is no sign-in here: the user is never logged in.
 */
object AccountState {
    fun isLogin(): Boolean = false
}
