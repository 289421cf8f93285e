package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.test.LiveTestScreen
import com.midalio.home.test.SubjectiveTestScreen
import com.midalio.home.test.TestInstructionScreen
import com.selvario.home.Explanation
import com.selvario.home.FullPhoto
import com.selvario.home.TestInstruction
import com.selvario.home.TestScore

// Route content for the test instruction, live test and subjective test screens,
// plus the helpers that navigate from the test screens.

private fun testInstructionContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TestInstructionScreen(
        startTest = { id: String -> startTestFromInstruction(navController, id) },
        onTestAgain = { id, shouldClear -> startTestWithClear(navController, id, shouldClear) },
        onTestVisit = { testId, isAttempted, topicId -> openTestScore(navController, testId, isAttempted, topicId) },
        onTopicClick = { id -> openTopicContent(navController, id) },
        onBackClick = { navController.navigateUp() }
    )
}

/**
 * Solutions and full images are pushed on top, so Back returns to the running test; only
 * completion clears the test flow.
 */
private fun liveTestContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LiveTestScreen(
        onTestComplete = { testId, cases, isSubmitted, totalTime, topicId, studyQuestionListResponseWrapper, testInstruction, subjectId, topicName ->
            navController.navigate(TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)) {
                // Inclusive pop removes TestInstruction and every entry above it, including this
                // live test, so Back from TestScore skips the finished test and its instructions.
                popUpTo<TestInstruction> { inclusive = true }
            }
        },
        onQuestionSolution = { solution, media -> navController.defaultNavigate(Explanation(solution, media)) },
        onFullImageClick = { url -> navController.defaultNavigate(FullPhoto(url)) },
        onBackClick = { navController.navigateUp() }
    )
}

private fun subjectiveTestContent(
    navController: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SubjectiveTestScreen(
        onBackClick = { navController.navigateUp() }
    )
}

private fun NavController.navigateToExplanation(solution: String, media: String?) {
    defaultNavigate(Explanation(solution, media))
}

private fun NavController.navigateToFullPhoto(url: String) {
    defaultNavigate(FullPhoto(url))
}

private fun NavController.navigateToTestScore(
    testId: String, cases: String, isSubmitted: Boolean, totalTime: Int?,
    topicId: String?, studyQuestionListResponseWrapper: String?,
    testInstruction: String, subjectId: String?, topicName: String?
) {
    // TestScore takes topicId before cases, so the argument order differs from this function's
    // parameters.
    navigate(
        TestScore(testId, topicId, cases, isSubmitted, totalTime, studyQuestionListResponseWrapper)
    ) {
        // Same back-stack rule as completing from LiveTestScreen: the instruction and test entries
        // are removed before TestScore is shown.
        popUpTo<TestInstruction> { inclusive = true }
    }
}
