/*
 * Declares a serializable singleton that has no properties and so carries no data.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object Home
