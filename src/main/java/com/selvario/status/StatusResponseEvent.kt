/*
 * Closed set of singleton outcomes, mostly screen targets; being sealed, an exhaustive when needs
 * no else branch.
 */
package com.selvario.status

sealed class StatusResponseEvent {
    object OnGoHomeScreen : StatusResponseEvent()
    object OnGoAuthScreen : StatusResponseEvent()
    object OnGoSplashScreen : StatusResponseEvent()
    object NoInternetConnectionScreen : StatusResponseEvent()
    object OnGoSecurityScreen : StatusResponseEvent()
    object OnGoUpdateAvailableScreen : StatusResponseEvent()
    /**
     * The only member that names no screen.
     */
    object GotError : StatusResponseEvent()
}
