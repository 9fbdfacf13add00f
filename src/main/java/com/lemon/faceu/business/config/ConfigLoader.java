/*
 * Declares only the nested Callback, whose single onResult call reports both success and payload
 * at once.
 */
package com.lemon.faceu.business.config;

/**
 * Loads a piece of remote configuration and tells its Callback how it went.
 */
public interface ConfigLoader {

    interface Callback {
        /**
         * ok is false on failure; data is the loaded payload or null.
         */
        void onResult(boolean ok, Object data);
    }
}
