package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.selvario.auth.AuthGraph
import com.selvario.home.DesktopLogin
import com.selvario.home.Profile
import com.selvario.home.TransactionList

// Content of the home route: each HomeScreen callback is remembered per controller
// and wired to its navigation action.
@Composable
private fun homeGraphContent(
    navController: NavController,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry
) {
    // Keying on navController keeps each lambda the same instance across recompositions, so
    // HomeScreen sees unchanged callbacks. A new controller yields fresh lambdas rather than ones
    // holding the old controller. This one uses authNavOptions instead of defaultNavigate, unlike
    // the other no-argument callbacks.
    val onAuthClick = remember(navController) { { navController.navigate(AuthGraph) { authNavOptions(this) } } }
    val onProfileClick = remember(navController) { { navController.defaultNavigate(Profile) } }
    val onAction2 = remember(navController) { { a: String, b: String -> homeGraphAction2(navController, a, b) } }
    val onAction3 = remember(navController) { { a: String, b: String, c: String -> homeGraphAction3(navController, a, b, c) } }
    val onAction4 = remember(navController) { { a: String, b: String -> homeGraphAction4(navController, a, b) } }
    val onAction5 = remember(navController) { { a: String, b: String -> homeGraphAction5(navController, a, b) } }
    val onAction6 = remember(navController) { { a: String, b: String -> homeGraphAction6(navController, a, b) } }
    val onAction7 = remember(navController) { { a: String -> homeGraphAction7(navController, a) } }
    val onDesktopLoginClick = remember(navController) { { navController.defaultNavigate(DesktopLogin) } }
    val onAction9 = remember(navController) { { id: Int -> homeGraphAction9(navController, id) } }
    val onTransactionListClick = remember(navController) { { navController.defaultNavigate(TransactionList) } }
    val onAction11 = remember(navController) { { lawCategoryId: String, lawCategoryTitle: String -> homeGraphAction11(navController, lawCategoryId, lawCategoryTitle) } }
    val onAction12 = remember(navController) { { a: String, b: String, c: String, d: String, e: String, f: String, g: Boolean -> homeGraphAction12(navController, a, b, c, d, e, f, g) } }
    val onAction13 = remember(navController) { { a: String, b: String -> homeGraphAction13(navController, a, b) } }
    val onAction14 = remember(navController) { { a: String -> homeGraphAction14(navController, a) } }
    val onAction15 = remember(navController) { { a: String, b: String, c: String, d: String, e: String, f: String -> homeGraphAction15(navController, a, b, c, d, e, f) } }
    val onAction16 = remember(navController) { { a: String -> homeGraphAction16(navController, a) } }
    // Arguments are positional, and several callbacks share the same (String, String) shape, so
    // putting two of them in the wrong order still compiles and silently routes to the wrong
    // action. Keep this order matched to HomeScreen's parameter list.
    HomeScreen(
        onAuthClick,
        onProfileClick,
        onAction2,
        onAction3,
        onAction4,
        onAction5,
        onAction6,
        onAction7,
        onDesktopLoginClick,
        onAction9,
        onTransactionListClick,
        onAction11,
        onAction12,
        onAction13,
        onAction14,
        onAction15,
        onAction16
    )
}
