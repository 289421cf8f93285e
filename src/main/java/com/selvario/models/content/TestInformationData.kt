/*
 * Holds one test's details, such as question count, duration, purchase and submission state, topic
 * and subject ids, PDF fields and dates, in a serializable data class.
 */
package com.selvario.models.content

import com.selvario.home.ui.test.data.TestType
import kotlinx.serialization.Serializable

/**
 * Defaulted fields like description and testType may be absent when decoding, and the var fields
 * can be changed after construction.
 */
@Serializable
data class TestInformationData(
    var numberOfQuestions: Int,
    val isPurchase: Boolean,
    val isStart: Boolean,
    var duration: String,
    val topicName: String,
    val testId: String,
    var isSubmitted: Boolean,
    val study: String,
    val description: String = "",
    val instruction: String?,
    val topicId: String?,
    val title: String?,
    val subjectId: String?,
    val testType: TestType = TestType.OTHER,
    var submissionStatus: String? = null,
    val questionPdf: String? = null,
    var answerPdf:String? = null,
    var startDate: String?=null,
    var endDate: String?=null,
    var resultDate: String?=null,
    var isLiveTest: Boolean? = null

)
