package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.categories.fourth.CategoryFourthScreen
import com.midalio.home.categories.third.CategoryThirdScreen
import com.midalio.home.pdf.PDFScreen
import com.midalio.home.policies.PoliciesScreen
import com.selvario.home.Description
import com.selvario.home.PDF
import com.selvario.home.TestInstruction
import com.selvario.home.Video

/**
 * Declared on AnimatedContentScope so it can be called straight from a Navigation Compose
 * destination's content lambda, which supplies that scope. Each screen callback hands its
 * arguments to a helper that builds the next route.
 */
@Composable
private fun AnimatedContentScope.categoryThirdDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    CategoryThirdScreen(
        onPDFItemClick = { pdfName, pdfUrl -> categoryThirdPdfSelected(navController, pdfName, pdfUrl) },
        onTestSelected = { categoryThirdTestSelected(navController, it) },
        onDescriptionClick = { categoryThirdDescriptionSelected(navController, it) },
        onChapterClick = { courseId, subCourseId, subjectId, chapterId, chapterName ->
            categoryThirdChapterSelected(
                navController,
                courseId,
                subCourseId,
                subjectId,
                chapterId,
                chapterName
            )
        },
        onVideoSelected = { id, video -> categoryThirdVideoSelected(navController, id, video) },
        onNavigateUp = { navController.navigateUp() }
    )
}

/**
 * Named arguments keep the display name and the URL apart; both are Strings, so a positional swap
 * would still compile.
 */
private fun categoryFourthPdfSelected(navController: NavController, pdfName: String, pdfUrl: String) {
    navController.defaultNavigate(route = PDF(name = pdfName, pdf = pdfUrl))
}

private fun categoryFourthTestSelected(navController: NavController, it: String) {
    navController.defaultNavigate(route = TestInstruction(it))
}

private fun categoryFourthDescriptionSelected(navController: NavController, it: String) {
    navController.defaultNavigate(route = Description(it))
}

/**
 * id and video are both Strings, so they are passed by name to avoid a silent swap.
 */
private fun categoryFourthVideoSelected(navController: NavController, id: String, video: String) {
    navController.defaultNavigate(route = Video(id = id, video = video))
}

@Composable
private fun AnimatedContentScope.categoryFourthDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    CategoryFourthScreen(
        onPDFItemClick = { pdfName, pdfUrl -> categoryFourthPdfSelected(navController, pdfName, pdfUrl) },
        onTestSelected = { categoryFourthTestSelected(navController, it) },
        onDescriptionClick = { categoryFourthDescriptionSelected(navController, it) },
        onVideoSelected = { id, video -> categoryFourthVideoSelected(navController, id, video) },
        onNavigateUp = { navController.navigateUp() }
    )
}

/**
 * navigateUp returns false and leaves the stack unchanged when there is no up destination; the
 * result is ignored.
 */
@Composable
private fun AnimatedContentScope.pdfDestination(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    PDFScreen(
        onNavigateUp = { navController.navigateUp() }
    )
}

@Composable
fun policiesScreen(
    navController: NavController,
    animatedVisibilityScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    PoliciesScreen(
        goSystemBack = { navController.navigateUp() }
    )
}

/**
 * Builds the same PDF route as categoryFourthPdfSelected, so both paths reach one PDF destination.
 */
private fun policiesPdfSelected(navController: NavController, pdfName: String, pdfUrl: String) {
    navController.defaultNavigate(route = PDF(name = pdfName, pdf = pdfUrl))
}
