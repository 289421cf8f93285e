/*
 * Builds the home section of a Compose navigation graph by binding each type-safe route class to
 * one screen function, and adds a shared navigation helper. homeGraph must run inside a NavHost
 * builder for the same navController it receives, because every screen gets that controller to
 * move between destinations. Each destination lambda forwards three things unchanged: the
 * controller, the AnimatedContentScope that Compose Navigation supplies as the lambda's receiver,
 * and the NavBackStackEntry holding that visit's route arguments and lifecycle. defaultNavigate
 * wraps navigate with single-top and state-restoring options, so callers share one set of
 * navigation rules.
 */
package com.midalio.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.selvario.home.CategoryFirst
import com.selvario.home.CategoryFourth
import com.selvario.home.CategorySecond
import com.selvario.home.CategoryThird
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.ChapterTest
import com.selvario.home.Description
import com.selvario.home.DesktopLogin
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Home
import com.selvario.home.LiveChapterTest
import com.selvario.home.NewCategoryFirst
import com.selvario.home.NewCategorySecond
import com.selvario.home.Notice
import com.selvario.home.NoticeList
import com.selvario.home.PDF
import com.selvario.home.Policies
import com.selvario.home.Profile
import com.selvario.home.ResourcesRoute
import com.selvario.home.SelectPayment
import com.selvario.home.Solution
import com.selvario.home.SolutionList
import com.selvario.home.SubjectiveTest
import com.selvario.home.TestInstruction
import com.selvario.home.TestList
import com.selvario.home.TestScore
import com.selvario.home.TransactionList
import com.selvario.home.Video
import com.selvario.home.ZOOMLive

// Registers a destination for each home screen.
fun NavGraphBuilder.homeGraph(navController: NavController) {
    // The type argument is the route, so navigating to a Home value lands here; `this` is the
    // AnimatedContentScope of this destination's enter and exit transition.
    composable<Home> { backStackEntry ->
        homeScreen(navController, this, backStackEntry)
    }
    // Each later registration has the same shape; a route class with no composable call in this or
    // another graph of the same NavHost makes navigating to it fail at runtime.
    composable<CategoryFirst> { backStackEntry ->
        categoryFirstScreen(navController, this, backStackEntry)
    }
    composable<NewCategorySecond> { backStackEntry ->
        newCategorySecondScreen(navController, this, backStackEntry)
    }
    composable<ResourcesRoute> { backStackEntry ->
        resourcesRouteScreen(navController, this, backStackEntry)
    }
    composable<NewCategoryFirst> { backStackEntry ->
        newCategoryFirstScreen(navController, this, backStackEntry)
    }
    composable<CategorySecond> { backStackEntry ->
        categorySecondScreen(navController, this, backStackEntry)
    }
    composable<CategoryThird> { backStackEntry ->
        categoryThirdScreen(navController, this, backStackEntry)
    }
    composable<CategoryFourth> { backStackEntry ->
        categoryFourthScreen(navController, this, backStackEntry)
    }
    // The back stack entry is per visit, so opening PDF twice with plain navigate pushes two
    // entries, each with its own arguments and saved state.
    composable<PDF> { backStackEntry ->
        pdfScreen(navController, this, backStackEntry)
    }
    composable<Policies> { backStackEntry ->
        policiesScreen(navController, this, backStackEntry)
    }
    composable<CategoryWiseLaws> { backStackEntry ->
        categoryWiseLawsScreen(navController, this, backStackEntry)
    }
    composable<Profile> { backStackEntry ->
        profileScreen(navController, this, backStackEntry)
    }
    composable<Description> { backStackEntry ->
        descriptionScreen(navController, this, backStackEntry)
    }
    composable<Video> { backStackEntry ->
        videoScreen(navController, this, backStackEntry)
    }
    composable<SelectPayment> { backStackEntry ->
        selectPaymentScreen(navController, this, backStackEntry)
    }
    composable<TestList> { backStackEntry ->
        testListScreen(navController, this, backStackEntry)
    }
    composable<TestInstruction> { backStackEntry ->
        testInstructionScreen(navController, this, backStackEntry)
    }
    composable<LiveChapterTest> { backStackEntry ->
        liveChapterTestScreen(navController, this, backStackEntry)
    }
    composable<SubjectiveTest> { backStackEntry ->
        subjectiveTestScreen(navController, this, backStackEntry)
    }
    composable<ChapterTest> { backStackEntry ->
        chapterTestScreen(navController, this, backStackEntry)
    }
    composable<FullPhoto> { backStackEntry ->
        fullPhotoScreen(navController, this, backStackEntry)
    }
    composable<TestScore> { backStackEntry ->
        testScoreScreen(navController, this, backStackEntry)
    }
    composable<Explanation> { backStackEntry ->
        explanationScreen(navController, this, backStackEntry)
    }
    composable<SolutionList> { backStackEntry ->
        solutionListScreen(navController, this, backStackEntry)
    }
    composable<Solution> { backStackEntry ->
        solutionScreen(navController, this, backStackEntry)
    }
    composable<TransactionList> { backStackEntry ->
        transactionListScreen(navController, this, backStackEntry)
    }
    composable<Notice> { backStackEntry ->
        noticeScreen(navController, this, backStackEntry)
    }
    composable<NoticeList> { backStackEntry ->
        noticeListScreen(navController, this, backStackEntry)
    }
    composable<ZOOMLive> { backStackEntry ->
        zoomLiveScreen(navController, this, backStackEntry)
    }
    // This registration is the last one in the graph, but order does not matter for matching,
    // since each route class maps to its own destination.
    composable<DesktopLogin> { backStackEntry ->
        desktopLoginScreen(navController, this, backStackEntry)
    }
}

/**
 * Navigates to a type-safe route value with two fixed options; a route not registered in the graph
 * makes navigate throw.
 */
fun NavController.defaultNavigate(route: Any) {
    navigate(route) {
        // If the destination is already on top of the back stack, that entry is reused instead of
        // stacked, so going to Profile from Profile leaves one Profile entry.
        launchSingleTop = true
        // Restores state saved earlier for this destination by a popUpTo with saveState; this call
        // sets no popUpTo, so with nothing saved it acts like a plain navigate.
        restoreState = true
    }
}
