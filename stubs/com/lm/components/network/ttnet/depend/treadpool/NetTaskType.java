// Stand-in for the vendor's TTNet network module (com.lm.components.network.ttnet): the kinds of work it hands out.
package com.lm.components.network.ttnet.depend.treadpool;

public enum NetTaskType {
    BACKGROUND, NETWORK, DATABASE, IMMEDIATE, HIGH, NORMAL, LOW, COMPUTE, SCHEDULER
}
