/*
 * Pairs a display name and a route of any non-null type T with two icons.
 */
package com.midalio.home

import org.jetbrains.compose.resources.DrawableResource

data class BottomNavDestination<T: Any>(
    val name : String,
    val route : T,
    val iconUnselected: DrawableResource,
    val iconSelected : DrawableResource
)
