/*
 * Ten task kinds, from I/O to scheduler; their constant names are what the mapper matches on.
 */
package com.lm.components.thread.thread;

/**
 * The kind of work a task is; each kind runs on its own pool. TaskTypeMapper maps it to the
 * backend's own TaskType by name.
 */
public enum TaskType {
    IO, NETWORK, DATABASE, IMMEDIATE, HIGH, NORMAL, LOW, COMPUTE, BACKGROUND, SCHEDULER
}
