/*
 * Holds a stream link, its type and optional key values.
 */
package com.selvario.video.data

import androidx.compose.runtime.Immutable

@Immutable
data class StreamingData(
    val link: String,
    val type: StreamType,
    val keyId: String? = null,
    val key: String? = null
)
