/*
 * Registers a nested Home navigation graph that opens on the first category screen and can go one
 * level deeper to a second category screen. Each screen receives click callbacks that build typed
 * route objects from the clicked item's values and pass them to defaultNavigate on the shared
 * NavController. Back clicks on both screens call navigateUp instead.
 */
package com.midalio.home

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.midalio.home.categories.first.CategoryFirstScreen
import com.midalio.home.categories.newsecond.NewCategorySecondScreen
import com.selvario.home.Description
import com.selvario.home.NewCategorySecond
import com.selvario.home.PDF
import com.selvario.home.ResourcesRoute
import com.selvario.home.TestInstruction
import com.selvario.home.Video

fun NavGraphBuilder.homeGraph(
    navController: NavController,
    activityContext: ComponentActivity,
    innerPadding: PaddingValues,
) {
    // Entering the Home graph shows CategoryFirstRoute first. Each destination is keyed by the
    // route class given as the type parameter, not by a string path.
    navigation<Home>(startDestination = CategoryFirstRoute) {
        composable<CategoryFirstRoute> {
            // Only this screen can open NewCategorySecond, passing course id, sub-course id and
            // sub-course name through as that route's arguments.
            CategoryFirstScreen(
                onSecondCategoryClick = { courseId, subCourseId, subCourseName ->
                    navController.defaultNavigate(NewCategorySecond(courseId, subCourseId, subCourseName))
                },
                onPdfClick = { pdfName, pdfUrl -> navController.defaultNavigate(PDF(pdfName, pdfUrl)) },
                onTestClick = { navController.defaultNavigate(TestInstruction(it)) },
                onDescriptionClick = { packageId -> navController.defaultNavigate(Description(packageId)) },
                onVideoClick = { id, video -> navController.defaultNavigate(Video(id, video)) },
                onBackClick = {
                    navController.navigateUp()
                }
            )
        }

        composable<NewCategorySecond> {
            // Offers the same PDF, test, description and video targets as the first screen. It
            // adds a resources route built from courseId, subCourseId and title, and has no deeper
            // category step.
            NewCategorySecondScreen(
                onPdfClick = { pdfName, pdfUrl -> navController.defaultNavigate(PDF(pdfName, pdfUrl)) },
                onTestClick = { navController.defaultNavigate(TestInstruction(it)) },
                onDescriptionClick = { packageId -> navController.defaultNavigate(Description(packageId)) },
                onVideoClick = { id, video -> navController.defaultNavigate(Video(id, video)) },
                onResourcesClick = { courseId, subCourseId, title ->
                    navController.defaultNavigate(
                        ResourcesRoute(
                            courseId,
                            subCourseId,
                            title
                        )
                    )
                },
                onBackClick = {
                    navController.navigateUp()
                }
            )
        }
    }
}
