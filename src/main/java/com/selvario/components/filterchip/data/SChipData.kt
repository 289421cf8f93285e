/*
 * Plain data for one filter chip: its title and whether it shows.
 */
package com.selvario.components.filterchip.data

data class SChipData(
    val title: String = "",
    val shouldShow: Boolean = true
)
