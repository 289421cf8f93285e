/*
 * Serializable value holding one integer type, which must be present when decoding.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Policies(val type: Int)
