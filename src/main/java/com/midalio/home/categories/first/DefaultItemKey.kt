/*
 * Supplies a key function that ignores its item and always yields null.
 */
package com.midalio.home.categories.first

internal val DefaultItemKey: (item: Any?) -> Void? = { null }
