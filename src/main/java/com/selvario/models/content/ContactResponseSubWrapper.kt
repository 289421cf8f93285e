/*
 * Serializable holder of an optional ContactResponse, banner image and package name; with null
 * defaults, input may omit any of them.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class ContactResponseSubWrapper(
    val contactData: ContactResponse? = null,
    val bannerImage: String? = null,
    val packageName:String?=null
)
