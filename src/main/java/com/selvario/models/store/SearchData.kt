/*
 * Serializable search input whose text uses the JSON key textPackage, while isFromInternet
 * defaults to true when its key is missing.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchData(
    @SerialName("textPackage") val text: String? = null,
    val isFromInternet: Boolean = true
)
