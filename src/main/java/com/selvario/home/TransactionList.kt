/*
 * Serializable singleton with no properties, so JSON encodes it as an empty object.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
object TransactionList
