/*
 * Mutable per-question status: its number, plus watched and given flags that start false.
 */
package com.selvario.home.ui.test.data

data class QuestionNumberModel(
    var questionNumber: Int,
    var isWatched: Boolean = false,
    var isGiven: Boolean = false
)
