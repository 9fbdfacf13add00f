/*
 * StatsReporter's shorter report overloads send to every value listed here.
 */
package com.lemon.faceu.datareport.manager;

/**
 * The platforms a StatsReporter event can go to. TOUTIAO is the app log (MobClickCombiner).
 */
public enum StatsPltf {
    TOUTIAO
}
