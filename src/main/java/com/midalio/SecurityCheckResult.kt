/*
 * Models a two-outcome security check as singleton Granted and Denied cases.
 */
package com.midalio

sealed class SecurityCheckResult {
    object Granted : SecurityCheckResult()
    object Denied : SecurityCheckResult()
}
