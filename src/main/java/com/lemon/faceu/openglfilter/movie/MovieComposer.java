/*
 * An interface only, with start and stop left to implementations; the listener gets the output
 * path through onSuccess, while onFailed carries no detail.
 */
package com.lemon.faceu.openglfilter.movie;

/**
 * Composes a recorded video into its output file; the listener hears the result.
 */
public interface MovieComposer {

    void setListener(Listener listener);

    void start();

    void stop();

    interface Listener {
        void onSuccess(String path);

        void onFailed();
    }
}
