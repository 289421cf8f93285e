/*
 * Key function that returns null for every item it is given.
 */
package com.midalio.home.dashboard.components

internal object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
