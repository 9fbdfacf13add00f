// Stand-in for the vendor's TTNet network module (com.lm.components.network.ttnet): the app's thread pool as TTNet sees it.
package com.lm.components.network.ttnet.depend.treadpool;

public interface ThreadPoolDepend {
    void execute(Runnable task, String taskName, NetTaskType netTaskType);
}
