/*
 * Serializable singleton carrying no fields, so every instance is the same object.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object Profile
