/*
 * A serializable holder for one test-information string, with the same shape as SubjectiveTest but
 * a separate type.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestInstruction(val testInformationData : String)
