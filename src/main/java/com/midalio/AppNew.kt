/*
 * Picks the app's top-level screen from the status events of StatusViewModel, starting on an empty
 * Splash destination. A LaunchedEffect keyed on the collected status navigates to the auth, home
 * or update destination, and every one of these navigations clears the back stack with popUpTo(0).
 * Home is reached only if securityCheck passes, otherwise SecurityBreach is shown. The last
 * handled event is remembered so that an equal event does not navigate twice.
 */
package com.midalio

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.midalio.auth.authGraph
import com.midalio.home.homeGraph
import com.selvario.auth.AuthGraph
import com.selvario.auth.Splash
import com.selvario.common.validator.securityCheck
import com.selvario.home.HomeGraph
import com.selvario.home.SecurityBreach
import com.selvario.home.UpdateAvailable
import com.selvario.status.StatusResponseEvent
import com.selvario.status.StatusViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MidaLioNavigationNew(
    mainViewModel: StatusViewModel = koinViewModel()
) {
    val navController = rememberNavController()
    val responseEvent by mainViewModel.status.collectAsStateWithLifecycle()

    // 1. Track the event we have already processed, so each event
    // triggers navigation only once.
    var handledNavigation by remember { mutableStateOf<StatusResponseEvent?>(null) }

    // The navigation observer
    LaunchedEffect(responseEvent) {
        // A null status means there is nothing to route yet, so the Splash destination stays
        // visible.
        val event = responseEvent ?: return@LaunchedEffect

        // 2. THE SHIELD: Skip if we've already handled this specific event
        if (event == handledNavigation) {
            return@LaunchedEffect
        }

        // 3. EXECUTE NAVIGATION
        when (event) {
            is StatusResponseEvent.OnGoAuthScreen -> {
                // popUpTo(0) empties the back stack, so Back cannot return to Splash or an earlier
                // screen.
                navController.navigate(AuthGraph) { popUpTo(0) }
            }

            is StatusResponseEvent.OnGoHomeScreen -> {
                // Navigation happens only when securityCheck calls this callback, and a false
                // result routes to SecurityBreach.
                securityCheck { pass ->
                    if (pass) {
                        navController.navigate(HomeGraph) { popUpTo(0) }
                    } else navController.navigate(SecurityBreach){
                        popUpTo(0)
                    }
                }
            }

            is StatusResponseEvent.OnGoUpdateAvailableScreen -> {
                navController.navigate(UpdateAvailable) { popUpTo(0) }
            }

            else -> {}
        }

        // 4. Remember this event as handled
        handledNavigation = event
    }

    // Forward navigation slides the new screen in from a quarter of the width (270 px on a 1080 px
    // screen) over 350 ms and fades it in over 200 ms, while pop transitions run the other way.
    NavHost(
        navController = navController,
        startDestination = Splash,
        enterTransition = {
            slideInHorizontally(animationSpec = tween(350)) { it / 4 } +
                    fadeIn(animationSpec = tween(200))
        },
        exitTransition = {
            slideOutHorizontally(animationSpec = tween(350)) { -it / 4 } +
                    fadeOut(animationSpec = tween(200))
        },
        popEnterTransition = {
            slideInHorizontally(animationSpec = tween(350)) { -it / 4 } +
                    fadeIn(animationSpec = tween(200))
        },
        popExitTransition = {
            slideOutHorizontally(animationSpec = tween(350)) { it / 4 } +
                    fadeOut(animationSpec = tween(200))
        }
    ) {
        // Splash, UpdateAvailable and SecurityBreach are registered with empty content.
        composable<Splash> { }

        composable<UpdateAvailable> { }



        composable<SecurityBreach> { }

        // The auth and home graphs get the controller so their screens can navigate.
        authGraph(navController)

        homeGraph(navController)

    }
}
