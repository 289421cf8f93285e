/*
 * Holds one video record decoded with kotlinx.serialization, binding each property to the JSON key
 * named in its @SerialName, such as _id to id and __v to v. Nested module, last-watched and viewed
 * objects decode through their own serializable types, and several properties are var so callers
 * can change them after decoding.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to that default. time and isPurchased are
 * non-null, so an explicit JSON null for either fails decoding unless the Json instance coerces
 * input values. isShowNew is nullable but defaults to false rather than null.
 */
@Serializable
data class VideosResponse (

    @SerialName("videoId") val videoId : String? = null,
    @SerialName("video") val video : String? = null,
    @SerialName("instructorImage") val instructorImage : String? = null,
    @SerialName("description") val description : String? = null,
    @SerialName("time") var time : String = "",
    @SerialName("thumbnail") val thumbnail : String? = null,
    @SerialName("uploadedAt") val uploadedAt : String? = null,
    @SerialName("status") val status : Boolean? = null,
    @SerialName("isPaid") val isPaid : Boolean? = null,
    @SerialName("_id") val id : String? = null,
    @SerialName("duration") val duration : String? = null,
    @SerialName("durationAllowed") var durationAllowed : String? = null,
    @SerialName("course") val course : String? = null,
    @SerialName("subCourse") val subCourse : String? = null,
    @SerialName("subject") val subject : String? = null,
    @SerialName("topic") val topic : String? = null,
    @SerialName("instructor") val instructor : String? = null,
    @SerialName("videoName") val videoName : String? = null,
    @SerialName("modules") val modules : List<ModuleResponse>? = null,
    @SerialName("createdAt") val createdAt : String? = null,
    @SerialName("updatedAt") val updatedAt : String? = null,
    @SerialName("note") val note : String? = null,
    @SerialName("__v") val v : Int? = null,
    @SerialName("downloads") val downloads : Boolean? = null,
    @SerialName("totalWatchTime") var totalWatchTime : String? = null,
    @SerialName("lastPlayedPosition") val lastPlayedPosition : String? = null,
    @SerialName("topicCount") val topicCount : Int? = null,
    @SerialName("lastWatched") var lastWatched : LastWatched? = null,
    @SerialName("isShowNew") var isShowNew : Boolean? = false,
    @SerialName("isPurchased") var isPurchased : Boolean = false,
    @SerialName("viewlimitexpire") var viewlimitexpire : Boolean? = null,

    @SerialName("viewedVideo")
    val viewedVideo: Viewed? = null

)
