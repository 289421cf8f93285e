/*
 * Holds one PackageCategory with its Course packages for serialization; either field stays null if
 * missing from the input.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryPackageGroup(
    @SerialName("category")
    val category: PackageCategory? = null,
    @SerialName("packages")
    val packages: List<Course>? = null
)
