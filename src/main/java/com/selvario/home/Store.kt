/*
 * A serializable singleton with no properties, so it encodes as an empty structure.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object Store
