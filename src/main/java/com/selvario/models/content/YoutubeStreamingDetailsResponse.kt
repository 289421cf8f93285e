/*
 * Holds streaming details decoded from JSON with kotlinx.serialization, reading the "_id" key into
 * id; every property is nullable and defaults to null, so a missing key decodes as null.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer also needs YoutubeStreamingPayload to be serializable, because payload
 * is nested inside this class.
 */
@Serializable
data class YoutubeStreamingDetailsResponse(
    @SerialName("_id") val id: String? = null,
    val createdAt: String? = null,
    val encryptedFolderPath: String? = null,
    val folderId: String? = null,
    val key: String? = null,
    val keyFilePath: String? = null,
    val keyId: String? = null,
    val mainFolderPath: String? = null,
    val masterFilePath: String? = null,
    val rootPath: String? = null,
    val updatedAt: String? = null,
    val apiUrl: String? = null,
    val videoTitle: String? = null,
    val payload: YoutubeStreamingPayload? = null
)
