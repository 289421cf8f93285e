/*
 * Field-free serializable singleton whose encoded form carries no data.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
object AuthGraph
