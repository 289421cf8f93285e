/*
 * Declares a serializable singleton with no data.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * As an object with no properties, its encoded form carries no fields.
 */
@Serializable
object Books
