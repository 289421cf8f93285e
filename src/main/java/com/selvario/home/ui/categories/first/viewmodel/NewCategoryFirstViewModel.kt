/*
 * Reads the page title and a JSON-encoded list of sub-courses from the navigation route, decodes
 * that list once at construction, and exposes them with the stored course id.
 */
package com.selvario.home.ui.categories.first.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.NewCategoryFirst
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.home.PackageSubCourseId
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class NewCategoryFirstViewModel(
    private val localStorage: SLocalStoreRepository,
    handle: SavedStateHandle
) : ViewModel() {

    private val route = handle.toRoute<NewCategoryFirst>()

    val pageTitle: String = route.pageTitle

    val subCoursesJson: String = route.subCoursesJson

    val courseId = localStorage.getDataSync("courseId")

    /**
     * Malformed or unexpected JSON yields an empty list instead of failing the screen.
     */
    val subCourses: List<PackageSubCourseId> = try {
        Json.decodeFromString(ListSerializer(PackageSubCourseId.serializer()), subCoursesJson)
    } catch (e: Exception) {
        emptyList()
    }

}
