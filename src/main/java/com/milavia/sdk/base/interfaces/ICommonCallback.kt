/*
 * Kotlin functional interface, so a lambda can supply its one callback.
 */
package com.milavia.sdk.base.interfaces

fun interface ICommonCallback<T> {
    fun callback(t: T)
}
