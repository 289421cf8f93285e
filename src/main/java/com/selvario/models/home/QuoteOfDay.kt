/*
 * Holds a quote and its title, both required when decoding from JSON.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class QuoteOfDay(val quote:String, val title:String)
