package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.midalio.home.fullphoto.FullPhotoScreen
import com.midalio.home.score.TestScoreScreen
import com.midalio.home.solution.SolutionScreen
import com.midalio.home.solutionlist.SolutionListScreen
import com.midalio.home.test.ChapterTestScreen
import com.midalio.home.test.explanation.ExplanationScreen
import com.selvario.home.ChapterTest
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.Solution
import com.selvario.home.SolutionList
import com.selvario.home.TestScore

private fun NavGraphBuilder.explanationContent(navController: NavController) {
    // The destination is keyed by the Explanation route type, and its solution and media values
    // travel inside that route object.
    composable<Explanation> {
        ExplanationScreen(
            onBackPress = { navController.navigateUp() },
        )
    }
}

/**
 * navigateUp pops FullPhoto and returns to whichever screen opened it.
 */
@Composable
fun fullPhotoScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    FullPhotoScreen(
        goSystemBack = { navController.navigateUp() },
    )
}

private fun NavGraphBuilder.solutionListContent(navController: NavController) {
    composable<SolutionList> {
        SolutionListScreen(
            onSolutionSelected = { navController.defaultNavigate(Solution(it)) },
            onBackPress = { navController.navigateUp() },
        )
    }
}

/**
 * TestScore leads to SolutionList, then to Solution, and each step carries its id in the route
 * object.
 */
private fun NavGraphBuilder.testScoreContent(navController: NavController) {
    composable<TestScore> {
        TestScoreScreen(
            onSolutionClick = { navController.defaultNavigate(SolutionList(it)) },
            onBackPress = { navController.navigateUp() },
        )
    }
}

/**
 * onLoadScore pushes another ChapterTest built from the nine values the screen hands back, rather
 * than opening TestScore. The arguments are positional, so their order must match the ChapterTest
 * constructor.
 */
private fun NavGraphBuilder.chapterTestContent(navController: NavController) {
    composable<ChapterTest> {
        ChapterTestScreen(
            onViewExplanation = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            onLoadScore = { testId, cases, isSubmitted, totalTime, topicId,
                            studyQuestionListResponseWrapper, testInstruction, subjectId, topicName ->
                navController.defaultNavigate(
                    ChapterTest(
                        testId,
                        cases,
                        isSubmitted,
                        totalTime,
                        topicId,
                        studyQuestionListResponseWrapper,
                        testInstruction,
                        subjectId,
                        topicName
                    )
                )
            },
            onResumePeriodicTestResult = { navController.defaultNavigate(TestScore(it)) },
            onBackPress = { navController.navigateUp() },
        )
    }
}

/**
 * Explanation is opened from here and from ChapterTest with the same (solution, media) pair, so
 * both callers must build it the same way.
 */
private fun NavGraphBuilder.solutionContent(navController: NavController) {
    composable<Solution> {
        SolutionScreen(
            onExplanationClick = { solution, media ->
                navController.defaultNavigate(Explanation(solution, media))
            },
            onPhotoClick = { navController.defaultNavigate(FullPhoto(it)) },
        )
    }
}
