// Stand-in for the vendor's network library (com.lm.components.networks): what the app gives the library.
package com.lm.components.networks;

import java.util.concurrent.ExecutorService;

public interface NetworkCallback {
    /**
     * Called when a response carries an AB version different from the last one seen.
     */
    void onAbVersionUpdate(String abvers);

    /**
     * Requests run on this executor.
     */
    ExecutorService getExecutorService();
}
