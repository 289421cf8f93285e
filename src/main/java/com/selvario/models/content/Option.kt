/*
 * Serializable choice with optional text and media, plus mutable selection state that starts
 * unselected.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing JSON keys decode; id is read from the "_id" key.
 */
@Serializable
data class Option(
    val optionMedia:String? = null,
    val optionMediaType:String? = null,
    @SerialName("_id")
    val id:String? = null,
    val option:String? = null,
    var userSelectedId: String = "",
    var isSelected: Boolean = false

)
