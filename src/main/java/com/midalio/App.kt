/*
 * Builds the root Compose UI: a themed scaffold holding the navigation host and a connectivity
 * banner, both driven by one StatusViewModel taken from Koin. AppContent starts initialization on
 * the view model. MidaLioNavigation then watches the view model's status and security-check flows
 * and moves from the Splash destination to the update, auth, no-internet, home or security-breach
 * screen. A global AuthManager Unauthorized event also sends the user to auth from any screen. If
 * no result arrives, a one-minute splash timeout falls back to the no-internet screen.
 */
package com.midalio

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.presentation_logo_vertical

import com.midalio.auth.authGraph
import com.midalio.home.homeGraph
import com.midalio.theme.MidaLioTheme
import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.auth.AuthGraph
import com.selvario.auth.NoInternetConnection
import com.selvario.auth.Splash
import com.selvario.components.image.SImageView
import com.selvario.components.internet.ConnectivityStatusView
import com.selvario.home.HomeGraph
import com.selvario.home.SecurityBreach
import com.selvario.home.UpdateAvailable
import com.selvario.network.di.AuthEvent
import com.selvario.network.di.AuthManager
import com.selvario.status.StatusResponseEvent
import com.selvario.status.StatusViewModel

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel

@Preview
@Composable
fun App() {
    // This one instance is passed down, so AppContent and the navigation observe the same state
    // instead of MidaLioNavigation resolving its own default.
    val mainViewModel = koinViewModel<StatusViewModel>()

    MidaLioTheme {
        AppContent(mainViewModel)
    }
}

@Composable
private fun AppContent(viewModel: StatusViewModel) {
    val connectivityStatus by viewModel.connectivityStatus.collectAsStateWithLifecycle()

    // Keyed on Unit, so initialization runs once when this enters composition, not on each
    // recomposition. Its outcome reaches navigation through the status flow.
    LaunchedEffect(Unit) {
        viewModel.initializeApp()
    }

    // remember keeps one listener object across recompositions. Only a new push token is acted on,
    // by forwarding it to the view model; the other callbacks just call the interface defaults.
    val listener = remember {
        object : NotifierManager.Listener {
            override fun onNewToken(token: String) {
                viewModel.sendNewToken(token)
            }

            override fun onPayloadData(data: Map<String, *>) {
                super.onPayloadData(data)
            }

            override fun onPushNotification(title: String?, body: String?) {
                super.onPushNotification(title, body)
            }

            override fun onPushNotificationWithPayloadData(
                title: String?,
                body: String?,
                data: Map<String, *>
            ) {
                super.onPushNotificationWithPayloadData(title, body, data)
            }

            override fun onNotificationClicked(data: Map<String, *>) {
                super.onNotificationClicked(data)
            }
        }
    }

    NotifierManager.addListener(listener)

    Scaffold(
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
    ) { _ ->
        Box(Modifier) {
            MidaLioNavigation(viewModel)
            // Declared after the navigation host, so it draws on top of the current screen,
            // anchored at the bottom-start corner.
            ConnectivityStatusView(
                connectivityStatus,
                modifier = Modifier.align(Alignment.BottomStart)
            )
        }
    }
}

@Composable
fun MidaLioNavigation(
    mainViewModel: StatusViewModel = koinViewModel<StatusViewModel>()
) {
    val navController = rememberNavController()

    val statusState by mainViewModel.status.collectAsStateWithLifecycle()
    val securityCheckState by mainViewModel.securityCheckState.collectAsStateWithLifecycle()

    // The collector lives as long as this composable stays in composition. On Unauthorized it
    // navigates first and then calls reset; every other event is ignored.
    LaunchedEffect(AuthManager.authEvent) {
        AuthManager.authEvent.collect { event ->
            when (event) {
                AuthEvent.Unauthorized -> {
                    navController.navigateToAuth()
                    AuthManager.reset()
                }
                else -> {}
            }
        }
    }

    // Reruns whenever statusState changes. OnGoHomeScreen does not navigate directly: it starts
    // the security check, and home is reached only when securityCheckState reports Granted. Any
    // other value leaves the splash in place.
    LaunchedEffect(statusState) {
        if (statusState == StatusResponseEvent.OnGoUpdateAvailableScreen) {
            navController.navigateToUpdate()
        } else if (statusState == StatusResponseEvent.OnGoAuthScreen) {
            navController.navigateToAuth()
        } else if (statusState == StatusResponseEvent.OnGoHomeScreen) {
            mainViewModel.startSecurityCheck()
        } else if (statusState == StatusResponseEvent.NoInternetConnectionScreen) {
            navController.navigateToStatusError()
        }
    }

    // null means no check result yet, so nothing happens until Granted or Denied arrives.
    LaunchedEffect(securityCheckState) {
        when (securityCheckState) {
            SecurityCheckResult.Granted -> navController.navigateToHome()
            SecurityCheckResult.Denied -> navController.navigateToSecurityBreach()
            null -> {}
        }
    }

    // A forward navigation slides the new screen in from a quarter of the width to the right,
    // while the old screen slides a quarter to the left. On a 400 px wide screen, that is 100 px
    // each way. Pop transitions mirror these directions. Slides last 350 ms and fades 200 ms.
    NavHost(
        navController = navController, startDestination = Splash,
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(350),
                initialOffsetX = { fullWidth -> fullWidth / 4 }) + fadeIn(tween(200))
        },
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(350),
                targetOffsetX = { fullWidth -> -fullWidth / 4 }) + fadeOut(tween(200))
        },
        popEnterTransition = {
            slideInHorizontally(animationSpec = tween(350),
                initialOffsetX = { fullWidth -> -fullWidth / 4 }) + fadeIn(tween(200))
        },
        popExitTransition = {
            slideOutHorizontally(animationSpec = tween(350),
                targetOffsetX = { fullWidth -> fullWidth / 4 }) + fadeOut(tween(200))
        }
    ) {
        composable<NoInternetConnection>(content = ComposableSingletonsAppKt.noInternetScreen)

        composable<Splash> {
            // Reached only if no status or security result has replaced the splash before the
            // timeout.
            SplashScreen(onTimeout = {
                navController.navigateToStatusError()
            })
        }

        composable<UpdateAvailable>(content = ComposableSingletonsAppKt.updateScreen)

        composable<SecurityBreach>(content = ComposableSingletonsAppKt.conditionsScreen)

        authGraph(navController)
        homeGraph(navController)
    }
}

@Composable
private fun SplashScreen(onTimeout: () -> Unit) {
    // rememberSaveable keeps the flag across recreation. Once it is true, a restored splash calls
    // onTimeout right away instead of waiting another full minute.
    var showTimeout by rememberSaveable { mutableStateOf(false) }

    // Start the timeout timer
    LaunchedEffect(Unit) {
        // 60000 ms is one minute.
        delay(60000L)
        showTimeout = true
    }

    // Notify once the timeout has elapsed
    if (showTimeout) {
        // Running the callback in an effect keeps navigation out of the composition pass. It runs
        // once when the flag turns true, not on every recomposition.
        LaunchedEffect(Unit) {
            onTimeout()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SImageView(
            painter = painterResource(Res.drawable.presentation_logo_vertical),
            modifier = Modifier.width(200.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * popUpTo(Splash) with inclusive removes the splash and everything above it before the auth graph
 * is pushed, so Back cannot return to the splash. Later, for example after an Unauthorized event,
 * Splash is no longer on the back stack, so nothing is popped and auth is simply pushed.
 */
private fun NavController.navigateToAuth() {
    this.navigate(AuthGraph) {
        popUpTo(Splash) {
            inclusive = true
        }
    }
}

/**
 * Uses the same inclusive pop of Splash, so Back from the no-internet screen does not reopen the
 * splash.
 */
private fun NavController.navigateToStatusError() {
    this.navigate(NoInternetConnection) {
        popUpTo(Splash) {
            inclusive = true
        }
    }
}

/**
 * Called only for a Granted security check. It replaces the splash with the home graph.
 */
private fun NavController.navigateToHome() {
    this.navigate(HomeGraph) {
        popUpTo(Splash) {
            inclusive = true
        }
    }
}

/**
 * Replaces the splash with the update screen, which has no earlier entry to go back to.
 */
private fun NavController.navigateToUpdate() {
    this.navigate(UpdateAvailable) {
        popUpTo(Splash) {
            inclusive = true
        }
    }
}

/**
 * Called for a Denied security check. It replaces the splash with the security-breach screen.
 */
private fun NavController.navigateToSecurityBreach() {
    this.navigate(SecurityBreach) {
        popUpTo(Splash) {
            inclusive = true
        }
    }
}
