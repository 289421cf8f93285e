/*
 * Serializable test result; testId and topicId must be supplied, the rest default to null or
 * false.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestScore(
    val testId:String,
    val topicId:String?,
    val cases:String?=null,
    val isSubmitted:Boolean=false,
    val totalTime:Int?=null,
    val studyQuestionListResponseWrapper:String?=null
)
