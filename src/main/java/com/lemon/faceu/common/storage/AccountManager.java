/*
 * Lazily creates one guest Account and returns it to every caller. The account opens its UserPrefs
 * file with FuCore's context when it is built.
 */
package com.lemon.faceu.common.storage;

import com.lemon.faceu.common.core.FuCore;

/**
 * There is no sign-in here: the current account is always the local guest account, whose
 * settings live in their own UserPrefs.
 */
public final class AccountManager {
    /** The uid of the local guest account. */
    public static final String GUEST_UID = "0";

    /**
     * volatile so that the double-checked creation hands other threads a fully built account.
     */
    private static volatile Account guest;

    private AccountManager() {
    }

    public static Account getCurrentAccount() {
        if (guest == null) {
            synchronized (AccountManager.class) {
                if (guest == null) {
                    guest = new Account(GUEST_UID);
                }
            }
        }
        return guest;
    }

    public static final class Account {
        private final UserPrefs userPrefs;

        Account(String uid) {
            // Needs FuCore.init to have run: with a null context, opening the prefs file fails.
            userPrefs = new UserPrefs(FuCore.getInstance().getContext(), uid);
        }

        public UserPrefs getUserPrefs() {
            return userPrefs;
        }
    }
}
