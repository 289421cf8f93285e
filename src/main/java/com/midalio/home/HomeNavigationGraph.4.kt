package com.midalio.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.midalio.home.categories.first.NewCategoryFirstScreen
import com.midalio.home.categories.newsecond.ResourcesScreen
import com.midalio.home.categories.second.CategorySecondScreen
import com.selvario.home.CategoryFourth
import com.selvario.home.CategoryThird
import com.selvario.home.Description
import com.selvario.home.NewCategorySecond
import com.selvario.home.PDF
import com.selvario.home.TestInstruction
import com.selvario.home.Video

private fun navigateToDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

@Composable
private fun ResourcesDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Keyed on navController, so the same lambda instance survives recompositions and is rebuilt
    // only when the controller changes; a fresh lambda each pass would hand the screen a new
    // parameter value every time.
    val onPackageClick =
        remember(navController) { { packageId: String -> navigateToDescription(navController, packageId) } }
    // The explicit () -> Unit type makes the lambda discard navigateUp's Boolean result, so
    // whether anything was popped is never checked here.
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    ResourcesScreen(
        onPackageClick = onPackageClick,
        onBackClick = onBackClick
    )
}

private fun navigateToNewCategorySecond(
    navController: NavController,
    courseId: String,
    subCourseId: String,
    subCourseName: String,
) {
    // The arguments are positional, so their order must follow NewCategorySecond's parameter
    // order: course id, sub-course id, then name.
    navController.defaultNavigate(
        NewCategorySecond(courseId, subCourseId, subCourseName)
    )
}

@Composable
private fun NewCategoryFirstDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    val onSubCourseClick = remember(navController) {
        { courseId: String, subCourseId: String, subCourseName: String ->
            navigateToNewCategorySecond(navController, courseId, subCourseId, subCourseName)
        }
    }
    NewCategoryFirstScreen(
        onBackClick = onBackClick,
        onSubCourseClick = onSubCourseClick
    )
}

private fun navigateToCategorySecondPdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun navigateToCategorySecondTest(
    navController: NavController,
    it: String,
) {
    navController.defaultNavigate(TestInstruction(it))
}

private fun navigateToCategorySecondDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

private fun navigateToCategoryThird(
    navController: NavController,
    courseId: String,
    subCourseId: String,
    subjectId: String,
    subCourseName: String,
) {
    // The positional order here is course id, sub-course id, subject id, then the sub-course name.
    navController.defaultNavigate(
        CategoryThird(courseId, subCourseId, subjectId, subCourseName)
    )
}

private fun navigateToCategorySecondVideo(
    navController: NavController,
    id: String,
    video: String,
) {
    navController.defaultNavigate(Video(id, video))
}

@Composable
private fun CategorySecondDestination(
    navController: NavController,
    composableScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Each callback below is keyed on navController for the same reason, so the screen keeps
    // stable callbacks until the controller changes.
    val onPdfClick =
        remember(navController) { { pdfName: String, pdfUrl: String -> navigateToCategorySecondPdf(navController, pdfName, pdfUrl) } }
    val onTestClick =
        remember(navController) { { it: String -> navigateToCategorySecondTest(navController, it) } }
    val onDescriptionClick =
        remember(navController) { { packageId: String -> navigateToCategorySecondDescription(navController, packageId) } }
    val onCategoryThirdClick =
        remember(navController) { { courseId: String, subCourseId: String, subjectId: String, subCourseName: String ->
            navigateToCategoryThird(navController, courseId, subCourseId, subjectId, subCourseName)
        } }
    val onVideoClick =
        remember(navController) { { id: String, video: String -> navigateToCategorySecondVideo(navController, id, video) } }
    val onBackClick: () -> Unit = remember(navController) { { navController.navigateUp() } }
    CategorySecondScreen(
        onPdfClick = onPdfClick,
        onTestClick = onTestClick,
        onDescriptionClick = onDescriptionClick,
        onCategoryThirdClick = onCategoryThirdClick,
        onVideoClick = onVideoClick,
        onBackClick = onBackClick
    )
}

private fun navigateToCategoryFourthPdf(
    navController: NavController,
    pdfName: String,
    pdfUrl: String,
) {
    // This is the same PDF route that the second-level screen builds, so both levels open one
    // destination.
    navController.defaultNavigate(PDF(pdfName, pdfUrl))
}

private fun navigateToCategoryFourthTest(
    navController: NavController,
    it: String,
) {
    navController.defaultNavigate(TestInstruction(it))
}

/**
 * This builds the same Description route as navigateToDescription and
 * navigateToCategorySecondDescription.
 */
private fun navigateToCategoryFourthDescription(
    navController: NavController,
    packageId: String,
) {
    navController.defaultNavigate(Description(packageId))
}

private fun navigateToCategoryFourth(
    navController: NavController,
    courseId: String,
    subCourseId: String,
    subjectId: String,
    chapterId: String,
    chapterName: String,
) {
    // CategoryFourth takes a chapter id and chapter name in place of the sub-course name that
    // CategoryThird carries.
    navController.defaultNavigate(
        CategoryFourth(courseId, subCourseId, subjectId, chapterId, chapterName)
    )
}

private fun navigateToCategoryFourthVideo(
    navController: NavController,
    id: String,
    video: String,
) {
    navController.defaultNavigate(Video(id, video))
}
