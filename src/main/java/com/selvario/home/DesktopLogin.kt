/*
 * A serializable data object with no fields, whose toString gives its own name.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data object DesktopLogin
