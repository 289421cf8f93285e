/*
 * Binds one sub-course to a no-argument callback that passes its course id, id and name, in that
 * order, to the navigation function.
 */
package com.midalio.home.categories.first

import com.selvario.models.home.SubCourseId

class GoSecondScreenAction(
    private val goSecondScreen: (String, String, String) -> Unit,
    private val subCourse: SubCourseId,
) : () -> Unit {
    override fun invoke() {
        goSecondScreen.invoke(
            subCourse.courseId,
            subCourse.id,
            subCourse.subCourseName,
        )
    }
}
