/*
 * Reports the desktop security check as passed by calling the listener with true immediately.
 */
package com.selvario.common.validator

fun securityCheck(
    onCompletedListener: (isSecured: Boolean) -> Unit
) {
    onCompletedListener(true)
}
