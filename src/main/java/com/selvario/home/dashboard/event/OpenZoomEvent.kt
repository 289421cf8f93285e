/*
 * Sealed hierarchy with a single singleton case, so a `when` over it stays exhaustive.
 */
package com.selvario.home.dashboard.event

sealed class OpenZoomEvent {
    object OpenZoom : OpenZoomEvent()
}
