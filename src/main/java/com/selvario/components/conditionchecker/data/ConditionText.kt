package com.selvario.components.conditionchecker.data

/**
 * The text of one condition a value must meet.
 */
internal data class ConditionText(val text: String)
