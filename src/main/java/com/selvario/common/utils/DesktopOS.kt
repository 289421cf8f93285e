package com.selvario.common.utils

/**
 * Desktop OS type, only for desktop target.
 */
enum class DesktopOS {
    /**
     * Only these three values exist; currentOs throws for any other OS.
     */
    WINDOWS,
    MAC,
    LINUX
}
