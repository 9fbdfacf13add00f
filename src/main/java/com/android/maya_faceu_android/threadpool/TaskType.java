package com.android.maya_faceu_android.threadpool;

/**
 * Task kinds understood by a ThreadPoolService.
 */
public enum TaskType {
    IO, NETWORK, DATABASE, IMMEDIATE, HIGH, NORMAL, LOW, COMPUTE, BACKGROUND, SCHEDULER
}
