/*
 * Renders the category package list as one lazy-list item and routes its actions to the screen's
 * navigation. The item reads the current package list from a Compose State and the course id from
 * the view model, then hands both to CategoryPackagesSection. Each section callback is forwarded
 * to a navigation lambda with its arguments in the same order.
 */
package com.midalio.home.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.midalio.home.dashboard.components.CategoryPackagesSection
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

// Lays out the category package section inside a lazy item, with its navigation callbacks.
@Composable
private fun LazyItemScope.DashboardCategoryItem(
    categoryPackages: State<List<CoursePackage>>,
    viewModel: DashboardViewModel,
    onBuyClicked: (
        hideBottomSheet: () -> Unit,
        showAlert: () -> Unit,
        onResetBuyState: () -> Unit,
        openLoginBottomSheet: () -> Unit,
        isPackageBought: Boolean,
        packageData: CoursePackage?,
        onUserAEvent: () -> Unit
    ) -> Unit,
    goDescriptionScreen: (String) -> Unit,
    goSecondScreen: (String, String, String) -> Unit,
    goCategoryFirstScreen: (String, String) -> Unit,
    goStudyScreen: () -> Unit
) {
    // The outer column spans the full row width so the animated inner column has a fixed width to
    // size against.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // When the package list grows or shrinks, the height change is animated with a
        // non-bouncing, medium-stiffness spring instead of jumping.
        Column(
            modifier = Modifier
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                )
        ) {
            // Reading categoryPackages.value here causes recomposition whenever the state changes.
            // A null course id from the view model is passed on as an empty string.
            CategoryPackagesSection(
                categoryPackages = categoryPackages.value,
                courseId = viewModel.getCourseId() ?: "",
                onBuyClicked = onBuyClicked,
                onPackageOpen = { packageId ->
                    goDescriptionScreen(packageId)
                },
                onLinkedCourse = { courseId, subCourseId, subCourseName ->
                    goSecondScreen(courseId, subCourseId, subCourseName)
                },
                onLinkedCourseCategory = { pageTitle, subCoursesJson ->
                    goCategoryFirstScreen(
                        pageTitle,
                        subCoursesJson
                    )
                },
                onChangeCourse = { goStudyScreen() }
            )
        }
    }
}
