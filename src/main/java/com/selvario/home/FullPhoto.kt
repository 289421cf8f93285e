/*
 * A serializable value that wraps a single image URL string.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class FullPhoto(val imageUrl: String)
