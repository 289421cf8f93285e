/*
 * A closed set of three navigation events, so a when over them can be exhaustive without an else
 * branch.
 */
package com.selvario.common.handler.event

sealed class CommonNavigationEvent {
    data object NavigateUp : CommonNavigationEvent()
    data object NavigateUpThird : CommonNavigationEvent()
    data object NavigateUpDirect : CommonNavigationEvent()
}
