/*
 * A serializable value holding one test identifier string; kotlinx.serialization generates its
 * serializer.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SolutionList(val testId : String)
