/*
 * Registers the Solution destination so it shows SolutionScreen. A tap on an explanation opens
 * Explanation with the tapped solution and media, and a tap on a photo opens FullPhoto.
 */
package com.midalio.home

// Left out of the build: a second registration of the Solution route; the built graph
// (HomeNavigationGraph.kt) shows SolutionScreen through solutionContent, which also has Back.

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.solution.SolutionScreen
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Solution

/**
 * Explanation is opened from here and from ChapterTest with the same (solution, media) pair, so
 * both callers must build it the same way.
 */
private fun NavGraphBuilder.solutionContent(navController: NavController) {
    // composable<Solution> keys the destination by the Solution route type, so navigating with a
    // Solution value lands here.
    composable<Solution> {
        SolutionScreen(
            onExplanationClick = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            onPhotoClick = { navController.defaultNavigate(FullPhoto(it)) },
        )
    }
}
