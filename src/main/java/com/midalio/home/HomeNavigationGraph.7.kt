package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.midalio.home.payment.SelectPaymentScreen
import com.midalio.home.testlist.TestListScreen
import com.midalio.home.video.NewVideoScreen
import com.selvario.home.ChapterTest
import com.selvario.home.Description
import com.selvario.home.LiveChapterTest
import com.selvario.home.SubjectiveTest
import com.selvario.home.TestInstruction
import com.selvario.home.TestScore

// Top-level functions of the home navigation graph: the composable destinations for the video,
// payment and test list screens, and the navigation helpers they use.
// Members used here but declared elsewhere in this file:
//   fun <T : Any> NavController.defaultNavigate(route: T)
//   private fun onVideoSelected(navController: NavController, id: String, video: String)
//   private fun onPdfSelected(navController: NavController, pdfName: String, pdfUrl: String)
//   private fun onPackageSelected(navController: NavController, packageId: String)
@Composable
private fun AnimatedContentScope.newVideoDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    NewVideoScreen(
        onVideoSelected = { id, video ->
            onVideoSelected(navController, id, video)
        },
        onPDFSelected = { pdfName, pdfUrl ->
            onPdfSelected(navController, pdfName, pdfUrl)
        },
        onViewAllClick = { packageId ->
            onPackageSelected(navController, packageId)
        },
        onBackPress = {
            navController.navigateUp()
        }
    )
}

private fun onPaymentResult(
    navController: NavController,
    isPaymentSuccessed: Boolean?
) {
    // Write the result into the caller's entry before navigateUp, because once this screen is
    // popped the previous entry is no longer the caller. If there is no previous entry, the result
    // is dropped but the screen still closes.
    navController.previousBackStackEntry?.savedStateHandle?.set(
        "paymentResult",
        isPaymentSuccessed
    )

    navController.navigateUp()
}

@Composable
private fun AnimatedContentScope.paymentDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    SelectPaymentScreen {
        // Here `it` is the payment result from SelectPaymentScreen (Boolean?). It is not the
        // NavBackStackEntry, which this lambda's parameter shadows.
        onPaymentResult(navController, it)
    }
}

private fun openTestInstruction(
    navController: NavController,
    it: String
) {
    navController.defaultNavigate(
        route = TestInstruction(
            topicId = it
        )
    )
}

private fun openDescription(
    navController: NavController,
    packageId: String
) {
    navController.defaultNavigate(Description(packageId))
}

@Composable
private fun AnimatedContentScope.testListDestination(
    navController: NavController,
    it: NavBackStackEntry
) {
    TestListScreen(
        onChapterTest = {
            openTestInstruction(navController, it)
        },
        onOpenDescription = {
            openDescription(navController, it)
        },
        onBackPress = {
            navController.navigateUp()
        }
    )
}

private fun openChapterTest(
    navController: NavController,
    it: String
) {
    navController.defaultNavigate(
        route = ChapterTest(
            topicId = it
        )
    )
}

private fun PopUpToBuilder.popUpToInclusive() {
    // Inclusive means the popUpTo target itself is removed too, not only the entries above it.
    inclusive = true
}

private fun NavOptionsBuilder.liveChapterTestOptions() {
    popUpTo<TestInstruction> {
        popUpToInclusive()
    }
}

private fun openLiveChapterTest(
    navController: NavController,
    it: String,
    shouldClear: Boolean
) {
    if (shouldClear) {
        navController.navigate(
            route = LiveChapterTest(
                topicId = it,
            )
        ) {
            // Pops TestInstruction and everything above it before pushing the live test, so back
            // from the live test skips the instructions.
            liveChapterTestOptions()
        }
    } else {
        // Without clearing, the live test is pushed on top and the instructions stay reachable
        // with back.
        navController.defaultNavigate(
            route = LiveChapterTest(
                topicId = it,
            )
        )
    }
}

private fun openTestScore(
    navController: NavController,
    testId: String,
    isSubmitted: Boolean,
    topicId: String?
) {
    // A null topicId is passed through unchanged.
    navController.defaultNavigate(
        route = TestScore(
            testId = testId,
            topicId = topicId,
            isSubmitted = isSubmitted
        )
    )
}

private fun openSubjectiveTest(
    navController: NavController,
    it: String
) {
    navController.defaultNavigate(
        route = SubjectiveTest(
            it
        )
    )
}
