/*
 * Lists the Videos, Notes and Tests content tabs, each with its display title.
 */
package com.midalio.home.categories.newsecond.components

enum class ContentTabs(val title : String) {
    Videos("Videos"),
    Notes("Notes"),
    Tests("Tests"),
}
