/*
 * Models one note record that kotlinx serialization decodes from its JSON keys.
 */
package com.selvario.models.description

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys decode without error.
 */
@Serializable
data class Note(
    @SerialName("_id")
    val _id: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("isPaid")
    val isPaid: Boolean? = null,
    @SerialName("notesName")
    val notesName: String? = null
)
