/*
 * Callback that opens the fourth screen for one chapter, using the view model's course, sub-course
 * and subject ids.
 */
package com.midalio.home.categories.third

import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.ChapterListResponse

internal class ChapterOpenAction(
    private val goFourthScreen: (String, String, String, String, String) -> Unit,
    private val viewModel: CategoriesThirdViewModel,
    private val chapter: ChapterListResponse,
) : () -> Unit {
    private fun openFourthScreen() {
        // Throws if the chapter id is null, while a missing topic name becomes an empty string.
        goFourthScreen(
            viewModel.courseId,
            viewModel.subCourseId,
            viewModel.subjectId,
            chapter.id!!,
            chapter.topicName ?: "",
        )
    }

    override fun invoke() {
        openFourthScreen()
    }
}
