/*
 * Wraps a single test-information string so kotlinx serialization can encode it.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class ChapterTest(
    val testInformationData: String
)
