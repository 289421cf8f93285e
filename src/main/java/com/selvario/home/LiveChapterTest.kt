/*
 * Declares a serializable data class holding one string, compared by that string's value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class LiveChapterTest(val testInformationData: String)
