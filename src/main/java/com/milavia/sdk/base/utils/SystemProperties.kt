package com.milavia.sdk.base.utils

/**
 * Reads android.os.SystemProperties, which apps cannot call directly, by reflection.
 */
object SystemProperties {

    fun getInt(key: String, def: Int): Int = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            .invoke(null, key, def) as Int
    } catch (e: Exception) {
        def
    }
}
