/*
 * Holds one meeting entry decoded from JSON by kotlinx.serialization; every field is nullable with
 * a null default, so absent keys decode to null rather than failing.
 */
package com.selvario.models.zoom

import com.selvario.models.home.Instructor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "mtId", "mtpwd" and "shouldAllowStudents" map to meetingId, meetingPassword and
 * isLive; the other properties use their own names as keys.
 */
@Serializable
data class ZoomListResponse (
    @SerialName("mtId")
    val meetingId: String? = null,
    @SerialName("mtpwd")
    val meetingPassword: String? = null,
    val topic: String? = null,
    @SerialName("shouldAllowStudents")
    val isLive: Boolean? = null,
    val instructors: List<Instructor>? = null,
    val startTime: String? = null,
    val faculty: Faculty? = null
)
