package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.desktoplogin.DesktopLoginScreen
import com.midalio.home.notice.NoticeScreen
import com.midalio.home.noticelist.NoticeListScreen
import com.midalio.home.solution.SolutionScreen
import com.midalio.home.transaction.TransactionListScreen
import com.midalio.home.zoom.ZoomLiveScreen
import com.selvario.home.FullPhoto
import com.selvario.home.Notice

// ── Top-level route composables (each resolves its own ViewModel) ────────────

@Composable
private fun homeGraph24(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Each callback hands off to its own helper with the controller, so the solution and media
    // routes are built there rather than in this composable.
    SolutionScreen(
        onOpenSolution = { solution, media ->
            homeGraph24Inner00(navController, solution, media)
        },
        onOpenMedia = { item ->
            homeGraph24Inner10(navController, item)
        },
        onBack = { navController.navigateUp() }
    )
}
@Composable
private fun homeGraph25(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // navigateUp returns to the previous entry; its Boolean result is not used.
    TransactionListScreen(
        onBack = { navController.navigateUp() }
    )
}
@Composable
fun noticeScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The tapped photo travels inside the FullPhoto route, so the photo screen gets it from its
    // route arguments, not from this screen's state.
    NoticeScreen(
        goFullScreenPhoto = { photo ->
            navController.defaultNavigate(FullPhoto(photo))
        },
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
fun noticeListScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The title and image both go into the Notice route.
    NoticeListScreen(
        goNoticeScreen = { title, image ->
            navController.defaultNavigate(Notice(title, image))
        },
        goSystemBack = { navController.navigateUp() }
    )
}
@Composable
private fun homeGraph28(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    ZoomLiveScreen(
        onBack = { navController.navigateUp() }
    )
}
@Composable
fun desktopLoginScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    DesktopLoginScreen(
        goSystemBack = { navController.navigateUp() }
    )
}
