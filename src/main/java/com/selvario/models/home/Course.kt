/*
 * Holds one course or package record decoded with kotlinx.serialization, including pricing,
 * instructors, subjects, modules, reviews and FAQs as nested serializable types. Every property
 * has a default, so JSON that omits a key still decodes, leaving that property null, or false for
 * isPurchased.
 */
package com.selvario.models.home

import com.selvario.models.content.CourseId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three SerialName annotations bind the JSON keys "_id", "packageDiscountPrice" and
 * "subjectId" to differently spelled properties. The bookmark property is a var and can be
 * reassigned after decoding, and the generated equals and copy include it.
 */
@Serializable
data class Course(
    @SerialName("_id")
    val id: String? = null,
    val packagePrice: Double? = null,
    val contentType: String? = null,
    @SerialName("packageDiscountPrice")
    val packageDiscountprice:Double? = null,
    val currency: String? = null,
    val language: List<String>? = null,
    val instructorName: String? = null,
    val instructorImage: String? = null,
    val description: String? = null,
    val status: Boolean? = null,
    val packageName: String? = null,
    val validity: Validity? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val subjects: List<SubjectResult>? = null,
    @SerialName("subjectId")
    val SubjectId: List<String>? = null,
    val subCourseIds: List<PackageSubCourseId>? = null,
    val bannerImage: String? = null,
    val promotionalImage: String? = null,
    val promoVideoId: String? = null,
    val instructors: List<Instructor>? = null,
    val courseId: CourseId? = null,
    val subCourseId: SubCourseId? = null,

    var bookmark: Boolean? = null,

    val subjectCount: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val topReviews: List<TopReviews>? = null,
    val modules: List<ModuleResponse>? = null,
    val packageWiseData: List<PackageWiseData>?= null,
    val isPurchased:Boolean = false,
    val faq:List<FaqListResponse>? = null
)
