/*
 * Kotlin entry point whose getUid always returns the storage guest uid.
 */
package com.lemon.faceu.common.core

/**
 * The signed-in user. There is no sign-in here, so it is always the local guest account of
 * common.storage.AccountManager.
 */
class AccountManager {
    companion object {
        fun getUid(): String = com.lemon.faceu.common.storage.AccountManager.GUEST_UID
    }
}
