/*
 * Serializable holder for one version string, read or written through kotlinx.serialization.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class AppInfo(
    val version: String
)
