/*
 * A property-less serializable singleton; every encoded instance is identical because the object
 * holds no state.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object Study
