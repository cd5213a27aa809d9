/*
 * Backs a Kotlin delegated property with SharedPreferences: reads look the key up in the file's
 * current values, and writes pick the typed put from the value's runtime type.
 */
package com.brirator.common

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept under [key] in the preferences file "default" (the one PrefsUtils uses); reads give
 * [default] while nothing is stored.
 */
class PreferenceProperty<T>(context: Context, private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    private val prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = (prefs.all[key] as T?) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        // Null or a Double reaches the else branch and throws.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("$key: a ${value?.let { it::class.java.name }} can not be stored")
        }
        editor.apply()
    }
}
