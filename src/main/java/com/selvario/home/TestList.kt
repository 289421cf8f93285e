/*
 * Serializable course record; both id and name lack defaults, so each must be supplied.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestList(
    val courseId:String,
    val courseName:String
)
