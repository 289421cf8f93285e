/*
 * A stateless serializable singleton; decoding always yields this same single instance.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object Test
