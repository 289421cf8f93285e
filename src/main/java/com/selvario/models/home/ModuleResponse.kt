package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One module of a package or video outline, as ModuleComponent shows it: a title and an optional
 * description.
 */
@Serializable
data class ModuleResponse(
    val title: String? = null,
    val description: String? = null
)
