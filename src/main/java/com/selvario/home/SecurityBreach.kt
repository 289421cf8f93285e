/*
 * A field-less serializable singleton, so its type alone is the whole value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object SecurityBreach
