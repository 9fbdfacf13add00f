// Stand-in for the vendor's thread-pool library (LibThread): its task kinds.
package com.bytedance.libthread.thread;

public enum TaskType {
    IO, NETWORK, DATABASE, IMMEDIATE, HIGH, NORMAL, LOW, COMPUTE, BACKGROUND, SCHEDULER
}
