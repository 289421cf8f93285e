/*
 * A serializable wrapper around one test-information string; this class keeps it as given, without
 * parsing it.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SubjectiveTest(val testInformationData : String)
