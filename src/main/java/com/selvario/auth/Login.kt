/*
 * Serializable singleton with no fields, so every reference is the same instance.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
object Login
