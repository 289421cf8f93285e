/*
 * Holds one course record for kotlinx.serialization; every property defaults to null, so keys
 * absent from the input decode to null instead of failing.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key _id fills id, while the other properties keep their own names as keys.
 */
@Serializable
data class CourseId(

	@SerialName("_id")
	val id: String? = null,

	@SerialName("courseName")
	val courseName: String? = null,

	@SerialName("courseDescription")
	val courseDescription: String? = null,

	@SerialName("media")
	val media: String? = null,

	@SerialName("image")
	val image: String? = null,

	@SerialName("totalTopics")
	val totalTopics: Int? = null
)
