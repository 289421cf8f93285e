/*
 * Builds the home shell: an adaptive navigation suite whose items come from bottomBarRoutes,
 * wrapped around a nested NavHost that shows the dashboard, study, store, laws, contact, courses
 * and profile screens. The navigation items and the dashboard's two shortcuts all navigate with
 * the same options, so moving between top-level destinations does not pile up back-stack entries.
 * Highlighting is driven by the destinations: each one writes its own index into selectedItem when
 * it composes, and each item compares that index with its position in bottomBarRoutes. Any route
 * that leaves the home shell is handed up through the callback parameters instead of being handled
 * here.
 */
package com.midalio.home

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowWidthSizeClass
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import com.midalio.home.contact.ContactScreen
import com.midalio.home.laws.LawsScreen
import com.midalio.home.courses.CoursesScreen
import com.midalio.home.dashboard.DashboardScreen
import com.midalio.home.profile.ProfileScreen
import com.midalio.home.store.StoreScreen
import com.midalio.home.study.StudyScreen
import com.selvario.components.text.STextView
import com.selvario.home.Books
import com.selvario.home.Dashboard
import com.selvario.home.Laws
import com.selvario.home.LiveTest
import com.selvario.home.Profile
import com.selvario.home.Store
import com.selvario.home.Study
import com.selvario.home.viewmodel.HomeViewModel

/**
 * Every go* lambda and onBuyClicked defaults to a no-op and is passed on unchanged to the child
 * screens, so the caller decides where those routes lead. When no homeViewModel is supplied, Koin
 * resolves one.
 */
@Composable
fun HomeScreen(
    goAuthGraph: () -> Unit = {},
    goProfileScreen: () -> Unit = {},
    goCategoryFirstScreen: (String, String) -> Unit = { _, _ -> },
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeListScreen: (String) -> Unit = {},
    goDesktopLoginScreen: () -> Unit = {},
    goPoliciesScreen: (Int) -> Unit = {},
    goTransactionListScreen: () -> Unit = {},
    goCategoryWiseLawsScreen: (String, String) -> Unit = { _, _ -> },
    onBuyClicked: (
        String,
        String,
        String,
        String,
        String,
        String,
        Boolean,
    ) -> Unit = { _, _, _, _, _, _, _ -> },
    goTestListScreen: (String, String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (String) -> Unit = {},
    goZoomScreen: (String, String, String, String, String, String) -> Unit = { _, _, _, _, _, _ -> },
    goDescriptionScreen: (String) -> Unit = {},
    homeViewModel: HomeViewModel = koinViewModel(),
) {
    // This controller drives only the inner NavHost below, so navigating with it changes only the
    // home shell's back stack. Outer screens are reached only through the callbacks.
    val bottomNavController = rememberNavController()
    // Holds the index of the highlighted item. Because it is saveable, it survives configuration
    // changes. Each destination rewrites it when that destination composes, so it follows the
    // screen actually shown, including after back presses. Its starting value of 0 matches the
    // Dashboard start destination.
    var selectedItem by rememberSaveable { mutableIntStateOf(0) }
    // 1. Get the current window size info
    val adaptiveInfo = currentWindowAdaptiveInfo()

// 2. Define your custom navigation type logic
    val customNavSuiteType = when {
        // If the screen is EXPANDED, use the navigation drawer
        adaptiveInfo.windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED -> {
            // Only the EXPANDED width class forces a drawer. Compact and medium widths keep
            // whatever the library picks.
            NavigationSuiteType.NavigationDrawer
        }
        // Otherwise, fall back to the library's default logic (Rail, Bar, etc.)
        else -> {
            // The library derives the layout (bar, rail and so on) from the same adaptive info, so
            // this branch covers every width class except EXPANDED.
            NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(adaptiveInfo)
        }
    }
    // The scaffold lays out the items in the layout type chosen above and places the NavHost as
    // its content. The items keep no navigation state of their own beyond selectedItem.
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            bottomBarRoutes.forEachIndexed { ints, navigations ->
                item(
                    icon = {
                        Icon(
                            painter = if (ints == selectedItem) painterResource(navigations.iconSelected) else painterResource(
                                navigations.iconUnselected
                            ),
                            contentDescription = navigations.name,
                        )
                    },
                    label = {
                        STextView(
                            text = navigations.name,
                            style = MaterialTheme.typography.bodyMedium,
                            color = Color.Unspecified
                        )
                    },
                    selected = selectedItem == ints,
                    onClick = {
                        bottomNavController.navigate(navigations.route) {
                            // Pops back to the graph's start destination (Dashboard) and saves the
                            // state of the screens it removes. This keeps the stack at the start
                            // destination plus the chosen tab, so pressing back from any tab
                            // returns to Dashboard.
                            popUpTo(bottomNavController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // Tapping the tab that is already showing reuses the top entry instead
                            // of stacking a second copy.
                            launchSingleTop = true
                            // Brings back the state saved when this tab was last popped, such as
                            // its own nested entries, instead of starting the tab fresh.
                            restoreState = true
                        }
                    }
                )
            }

        },
        layoutType = customNavSuiteType,
        content = {
            NavHost(
                navController = bottomNavController,
                startDestination = Dashboard,
                enterTransition = { fadeIn(animationSpec = tween(50)) },
                exitTransition = { fadeOut(animationSpec = tween(50)) },
                popEnterTransition = { fadeIn(animationSpec = tween(50)) },
                popExitTransition = { fadeOut(animationSpec = tween(50)) },
            ) {
                // Writing selectedItem here, during composition, is what moves the highlight.
                // Dashboard claims index 0.
                composable<Dashboard> {
                    selectedItem = 0
                    DashboardScreen(
                        goAuthGraph = {
                            goAuthGraph()
                        },
                        goSecondScreen = goSecondScreen,
                        goProfileScreen = goProfileScreen,
                        goLawsScreen = {
                            bottomNavController.navigate(bottomBarRoutes[3].route) {
                                // Uses the same options as the navigation items, so following this
                                // dashboard link leaves the stack exactly as tapping the item
                                // would. The target is whatever route sits at index 3 of
                                // bottomBarRoutes, not a fixed type.
                                popUpTo(bottomNavController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        goVideoScreen = goVideoScreen,
                        goNoticeScreen = goNoticeScreen,
                        goPDFScreen = goPDFScreen,
                        goNoticeListScreen = goNoticeListScreen,
                        goDesktopLoginScreen = goDesktopLoginScreen,
                        goTestInstructionScreen = goTestInstructionScreen,
                        goZoomScreen = goZoomScreen,
                        goDescriptionScreen = goDescriptionScreen,
                        onBuyClicked = onBuyClicked,
                        goCategoryFirstScreen = goCategoryFirstScreen,
                        goStudyScreen = {
                            bottomNavController.navigate(Study) {
                                // Here the target is the Study type itself rather than a
                                // bottomBarRoutes entry. Saving and restoring state still match
                                // the navigation items.
                                popUpTo(bottomNavController.graph.findStartDestination().id) {
                                    saveState = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                    )
                }
                // Study claims index 1 and only forwards the secondary-screen callback.
                composable<Study> {
                    selectedItem = 1
                    StudyScreen(
                        goSecondScreen = goSecondScreen
                    )
                }
                // Store claims index 2 and receives onBuyClicked under the name onBuyCourse.
                composable<Store> {
                    selectedItem = 2
                    StoreScreen(
                        onBuyCourse = onBuyClicked,
                        goDescriptionScreen = goDescriptionScreen
                    )
                }
                // The Books destination shows LawsScreen and claims index 6. An item is
                // highlighted only when its position in bottomBarRoutes equals the value written
                // here.
                composable<Books> {
                    selectedItem = 6
                    LawsScreen(
                        goPDFScreen = goPDFScreen,
                        goCategoryWiseLawsScreen = goCategoryWiseLawsScreen
                    )
                }
                // The Laws destination shows ContactScreen and claims index 5.
                composable<Laws> {
                    selectedItem = 5
                    ContactScreen()
                }
                // LiveTest shows CoursesScreen and claims index 3.
                composable<LiveTest> {
                    selectedItem = 3
                    CoursesScreen(
                        goTestListScreen = goTestListScreen
                    )
                }

                // Profile is a top-level tab here, so its back button is hidden with
                // shouldShowBack = false. Its four callbacks are passed by position, so their
                // order must follow ProfileScreen's parameter order.
                composable<Profile> {
                    selectedItem = 4
                    ProfileScreen(
                        goAuthGraph,
                        goPoliciesScreen,
                        goDesktopLoginScreen,
                        goTransactionListScreen,
                        shouldShowBack = false,
                    )
                }
            }
        }
    )
}
