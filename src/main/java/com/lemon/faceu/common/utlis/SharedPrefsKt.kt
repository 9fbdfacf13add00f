/*
 * Typed get and put helpers for SharedPreferences that dispatch on the runtime type of the default
 * or value, plus a factory that wraps them as a property delegate.
 */
package com.lemon.faceu.common.utlis

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/**
 * The type check is on defaultValue, so a default of 0 reads with getInt, and a null default falls
 * to the else branch and throws.
 */
fun <V> SharedPreferences.getPrefValue(key: String, defaultValue: V): V = when (defaultValue) {
    is Boolean -> getBoolean(key, defaultValue)
    is Int -> getInt(key, defaultValue)
    is Long -> getLong(key, defaultValue)
    is Float -> getFloat(key, defaultValue)
    is String -> getString(key, defaultValue)
    else -> throw IllegalArgumentException("return type must be in the list:[Long|Int|String|Float|Double|Boolean]")
} as V

@SuppressLint("ApplySharedPref")
fun <V> SharedPreferences.putPrefValue(key: String, value: V, commit: Boolean) {
    with(edit()) {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is String -> putString(key, value)
            else -> throw IllegalArgumentException("return type must be in the list:[Long|Int|String|Float|Double|Boolean]")
        }

        // commit blocks and writes to disk now; apply updates memory at once and persists in the
        // background.
        if (commit) {
            commit()
        } else {
            apply()
        }
    }

}

/**
 * sync defaults to false, so writes use apply unless asked otherwise.
 */
fun <V> sharedPreference(name: String, key: String, defaultValue: V, sync: Boolean = false): ReadWriteProperty<Any, V> = SharedPrefDelegate<Any, V>(name, key, defaultValue, sync)
