/*
 * Defines one serializable object for the home payload, where each section is an optional list or
 * item decoded from JSON by kotlinx.serialization.
 */
package com.selvario.models.home

import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.zoom.ZoomListResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes: absent sections become null
 * and shouldShowDialog becomes false. quoteOfData maps to the key quoteOfTheDay instead of its
 * property name.
 */
@Serializable
data class HomeResponse(
    val continueWatching: VideosResponse? = null,
    val suggestedCourses: List<Course>? = null,
    val suggestedVideos: List<VideosResponse>? = null,
    val suggestedSubjects: List<SuggestedSubject>? = null,
    val suggestedLaws: List<CaseLawResponse>? = null,
    val courses: List<CourseId>? = null,
    val shouldShowDialog: Boolean = false,
    val meetings: List<ZoomListResponse>? = null,
    val liveTests: List<StudyTestResponse>? = null,
    val liveNotices: List<NoticeList>? = null,
    val reviews: List<TopReviews>? = null,
    @SerialName("quoteOfTheDay")
    val quoteOfData: List<QuoteOfDay>? = null,
    val categoryPackages: List<CategoryPackageGroup>? = null
)
