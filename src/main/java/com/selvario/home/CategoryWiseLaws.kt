/*
 * Pairs a category id with its title as a kotlinx-serializable value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryWiseLaws(
    val categoryId: String,
    val categoryTitle: String
)
