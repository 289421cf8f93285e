/*
 * Renders one package card in a lazy list and turns its buy, continue and card clicks into the
 * callbacks given to the constructor. The invoke extension reads the list entry at the given index
 * as a Course and derives a banner value from its discount price. It then hands three lambdas to
 * CategoryPackageCard. Continuing picks a route from the package id and from how many sub-courses
 * the package has.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvario.models.home.Course
import com.selvario.models.home.PackageSubCourseId
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class CategoryPackageItem(
    private val items: List<Any?>,
    private val onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit,
    private val onContinueLearningDollar: () -> Unit,
    private val onContinueLearningDirect: (String, String, String) -> Unit,
    private val courseId: String,
    private val onContinueLearningMultiple: (String, String) -> Unit,
    private val onPackageClicked: (String) -> Unit
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Every entry reached here must be a non-null Course, since any other value makes this
        // cast throw.
        val pkg = items[index] as Course

        // A missing price counts as zero, so a package with no discount price, or with 0.0, is
        // treated as free.
        val isFreePackage = (pkg.packageDiscountprice ?: 0.0) <= 0.0

        // Free packages pass a fixed marker instead of their banner image
        val bannerImage = when {
            isFreePackage -> "freee"
            else -> pkg.bannerImage ?: ""
        }

        CategoryPackageCard(
            packageData = pkg,
            onBuyClicked = {
                onBuyClicked(
                    pkg.id ?: "",
                    pkg.packageName ?: "",
                    pkg.packageDiscountprice.toString(),
                    pkg.validity?.valid.toString(),
                    pkg.validity?.period ?: "",
                    bannerImage,
                    true
                )
            },
            onContinueLearningClicked = {
                val subCourses = pkg.subCourseIds ?: emptyList()
                when {
                    // This package always continues through the dollar flow
                    pkg.id == "6a128b30070d58200a9b72c7" -> {
                        onContinueLearningDollar()
                    }
                    // A single sub-course opens directly, paired with the constructor's courseId
                    // rather than the package's own id.
                    subCourses.size == 1 -> {
                        onContinueLearningDirect(
                            courseId,
                            subCourses[0].id,
                            subCourses[0].subCourseName
                        )
                    }
                    // Several sub-courses are encoded as one JSON list string. With none and a
                    // non-matching id, the click does nothing.
                    subCourses.size > 1 -> {
                        val subCoursesJson = Json.encodeToString(
                            ListSerializer(PackageSubCourseId.serializer()),
                            subCourses
                        )
                        onContinueLearningMultiple(
                            pkg.packageName ?: "",
                            subCoursesJson
                        )
                    }
                }
            },
            onPackageCardClicked = { onPackageClicked(pkg.id ?: "") }
        )
    }
}
