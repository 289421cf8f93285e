/*
 * Decodes a progress record with kotlinx.serialization, pairing counts of watched videos, tests
 * given and chapter tests given with their totals, plus package and sub-course labels.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a JSON object missing any of these keys still
 * decodes, leaving that field null rather than zero.
 */
@Serializable
data class HomeGraphResponse(
    @SerialName("packageId")
    val packageId: String? = null,
    @SerialName("videoPackage")
    val videoPackage: String? = null,
    @SerialName("watchedVideos")
    val watchedVideos: Int? = null,
    @SerialName("totalNoOfVideo")
    val totalNoOfVideo: Int? = null,

    @SerialName("testGiven")
    val testGiven: Int? = null,
    @SerialName("totalNoOfTests")
    val totalNoOfTests: Int? = null,

    @SerialName("chapterTestsGiven")
    val chapterTestsGiven: Int? = null,
    @SerialName("totalChapterWiseTests")
    val totalChapterWiseTests: Int? = null,
    @SerialName("subCourseName")
    val subCourseName: String? = null
)
