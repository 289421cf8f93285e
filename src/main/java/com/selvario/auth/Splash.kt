/*
 * Serializable singleton with no fields, so every instance is this object.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
object Splash
