/*
 * Declares a serializable singleton object with no properties, so it encodes no data.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object LiveTest
