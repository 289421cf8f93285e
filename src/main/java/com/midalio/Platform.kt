/*
 * Declares a platform abstraction that exposes only a readable name string.
 */
package com.midalio

interface Platform {
    val name: String
}
