/*
 * A serializable value that holds a single package identifier string.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Description(val packageId: String)
