/*
 * Backs a Kotlin delegated property with one key in a named SharedPreferences file, reading with a
 * fallback default and writing synchronously or asynchronously per syncWrites.
 */
package com.lemon.faceu.common.utlis

import android.content.Context
import android.content.SharedPreferences
import com.lemon.faceu.common.core.FuCore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SharedPrefDelegate<in T : Any?, V>(name: String, private val key: String, private val defaultValue: V, private val syncWrites: Boolean) : ReadWriteProperty<T, V> {
    /**
     * Opened lazily on first get or set, so FuCore's context must be ready by then rather than
     * when the delegate is built.
     */
    private val storage: SharedPreferences by lazy {
        FuCore.getCore().context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: T, property: KProperty<*>): V = storage.getPrefValue(key, defaultValue)

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) = storage.putPrefValue(key, value, syncWrites)

}
