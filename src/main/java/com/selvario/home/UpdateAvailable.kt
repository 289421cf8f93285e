/*
 * A serializable singleton with no state, which kotlinx.serialization encodes as an empty object.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object UpdateAvailable
