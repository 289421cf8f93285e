/*
 * Platforms the app tells apart; anything else becomes UNKNOWN.
 */
package com.selvario.common.desktop

enum class OperatingSystem {
    WINDOWS,
    MACOS,
    UNKNOWN
}
