/*
 * Shows a dashboard driven by the view model's request state: it starts one fetch, collects the
 * state flow, and shows a spinner, a scrolling list of category sections, or an error message. On
 * success it puts the navigation callbacks into the view model, so nested list items navigate
 * through the view model instead of receiving the lambdas as parameters. Each section scales and
 * fades in through AnimateVisibility the first time it is composed.
 */
package com.midalio.home.dashboard

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvario.components.text.STextView
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

@Composable
fun DashboardScreen(
    goDescriptionScreen: (String) -> Unit = {},
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goCategoryFirstScreen: (String, String) -> Unit = { _, _ -> },
    viewModel: DashboardViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Back closes the whole hosting Activity instead of returning to an earlier destination; the
    // cast requires the composition's context to be an Activity.
    BackHandler { (context as Activity).finish() }
    val dashboardData by viewModel.dashboardData.collectAsState()
    // Keyed on Unit, so the fetch runs once when the screen enters composition and not on
    // recomposition; leaving and re-entering the screen fetches again.
    LaunchedEffect(Unit) { viewModel.getDashboardData() }

    when (dashboardData) {
        is RequestState.Idle -> {

            Box(modifier = Modifier.fillMaxSize()) {

                // Idle and Loading show the same centered spinner. Because visible is true from
                // the first frame, no enter transition plays, and the 1f scales leave its size
                // unchanged.
                androidx.compose.animation.AnimatedVisibility(
                    visible = true,
                    enter = scaleIn(initialScale = 1f) + fadeIn(),
                    exit = scaleOut(targetScale = 1f) + fadeOut(),
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    CircularProgressIndicator()
                }
            }

        }

        is RequestState.Loading -> {
            Box(modifier = Modifier.fillMaxSize()) {
                androidx.compose.animation.AnimatedVisibility(
                    visible = true,
                    enter = scaleIn(initialScale = 1f) + fadeIn(),
                    exit = scaleOut(targetScale = 1f) + fadeOut(),
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    CircularProgressIndicator()
                }
            }

        }

        is RequestState.Success -> {
            // dashboardData is a delegated property, so the when branch cannot smart-cast it and
            // the explicit cast is needed to reach data.
            val data = (dashboardData as RequestState.Success<DashboardModel>).data
            val listState = rememberLazyListState()
            val fullName = viewModel.fullName
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(8.dp)
            ) {
                item {
                    // Reading value during composition makes this item recompose when the flag
                    // changes; the dialog sits inside the list, so it is only composed while this
                    // first item is on screen.
                    if (viewModel.shouldShowDialog.value){
                        DataDialog(
                            onDismiss = {

                            },
                            viewModel = viewModel
                        )
                    }
                }

                item {
                    STextView(
                        text = "Welcome ${fullName.value}",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    Spacer(Modifier.height(4.dp))
                    STextView(
                        text = "Step into success with the right guidance.",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    Spacer(Modifier.height(4.dp))
                }
                // The callbacks are reassigned each time the list content is rebuilt, so the view
                // model always holds lambdas that capture the latest navigation parameters.
                // Section items call these through the view model rather than through their own
                // parameters.
                viewModel.packageSelected = { packageId ->
                    goDescriptionScreen(packageId)
                }
                viewModel.subCourseSelected = { courseId, subCourseId, subCourseName ->
                    goSecondScreen(courseId, subCourseId, subCourseName)
                }
                viewModel.categorySelected = { pageTitle, subCoursesJson ->
                    goCategoryFirstScreen(pageTitle, subCoursesJson)
                }
                // The key is the item's index, so a section keeps its saved list state by
                // position; inserting or removing entries moves that state to a different
                // category.
                items(
                    data.size,
                    key = { it },
                ) { index ->
                    val item = data[index]
                    AnimateVisibility {
                        // categoryCover must be non-null for every entry, otherwise the !! throws.
                        // Other missing fields fall back to placeholder text or empty lists.
                        COLUMN_FOR_LIST_ITEM(
                            categoryName = item.categoryName ?: "Unknown Category",
                            draftCategoryCovers = item.categoryCover!!,
                            categoryType = item.categoryType ?: "Unknown Type",
                            subCourses = item.subCourses ?: emptyList(),
                            packages = item.packages ?: emptyList(),
                            categories = item.categories.orEmpty(),
                            viewModel = viewModel
                        )
                    }
                }
                item {
                    Spacer(Modifier.height(50.dp))
                }
            }

        }

        is RequestState.Error -> {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) { STextView(text = "Error loading data. Please try again.") }

        }
    }
}

/**
 * Draws a clickable card with an optional image cropped to 100dp high and a single-line title. The
 * shadow comes before the clip so it is drawn outside the rounded shape. The clip comes before the
 * click handler and background so both are bounded by the corners. The final padding insets the
 * content within the surface colour.
 */
@Composable
private fun SubCourseCard(
    painter: Painter?,
    title: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier
            .padding(vertical = 8.dp, horizontal = 4.dp)
            .shadow(1.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickWithoutIndication { onClick() }
            .background(MaterialTheme.colorScheme.surface)
            .padding(8.dp)
        ,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        painter?.let {
            androidx.compose.foundation.Image(
                painter = it,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )
        }
        com.selvario.components.text.STextView(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            numberOfLines = 1
        )
    }
}

@Composable
private fun AnimateVisibility(content: @Composable () -> Unit) {
    // Starting at false and switching to true in an effect makes AnimatedVisibility see a change,
    // so the enter animation plays: 70% scale to full size, fading in over 400ms. The state is
    // only remembered, so an item scrolled out of the lazy list and back starts at false and
    // animates again.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isVisible = true }
    AnimatedVisibility(
        visible = isVisible,
        enter = scaleIn(initialScale = 0.7f) + fadeIn(animationSpec = tween(400)),
        exit = scaleOut(targetScale = 0.7f) + fadeOut(animationSpec = tween(300))
    ) {
        content()
    }
}
