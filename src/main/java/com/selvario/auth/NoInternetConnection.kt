/*
 * Data-less serializable object, so it encodes with no properties at all.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
object NoInternetConnection
