/*
 * Holds one package record decoded with kotlinx.serialization; every property is nullable and
 * defaults to null, so input that lacks a key still decodes.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input keys "_id" and "subCourseIds" fill id and listOfSubcources; every other property reads
 * the key that matches its own name.
 */
@Serializable
data class PackageId(
    @SerialName("_id") val id: String? = null,
    val packageName: String? = null,
    val packagePrice: Int? = null,
    val packageDiscountPrice: Int? = null,
    val currency: String? = null,
    val language: List<String>? = null,
    val description: String? = null,
    val bannerImage: String? = null,
    val promotionalImage: String? = null,
    val contentType: String? = null,
    val validity: Validity? = null,
    val status: Boolean? = null,
    val isSuggested: Boolean? = null,
    val instructorName: String? = null,
    @SerialName("subCourseIds") val listOfSubcources: List<SubCourseId>? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
