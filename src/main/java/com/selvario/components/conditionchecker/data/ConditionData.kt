package com.selvario.components.conditionchecker.data

/**
 * Data class to hold information about a condition.
 *
 * @param isValid Initial validity state. If true, the condition starts as met.
 * @param condition The specific condition from [ConditionText] this data represents.
 */
internal data class ConditionData(var isValid: Boolean, val condition: ConditionText)
