/*
 * Binds a view model and a subject into a no-argument callback. When invoked, it passes four
 * values to goThirdScreen in order: the course and subcourse ids from the view model, then the
 * subject's id and name.
 */
package com.midalio.home.categories.second

import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.home.SuggestedSubject

internal class NavigateToThirdScreen(
    private val goThirdScreen: (courseId: String, subcourseId: String, subjectId: String, subjectName: String) -> Unit,
    private val viewModel: CategoriesSecondViewModel,
    private val subject: SuggestedSubject,
) : () -> Unit {

    /**
     * The view model ids are read on each call rather than at construction, so every call passes
     * their current values.
     */
    private fun navigate() {
        goThirdScreen(
            viewModel.courseId,
            viewModel.subCourseId,
            subject.id,
            subject.subjectName
        )
    }

    override fun invoke() {
        navigate()
    }
}
