/*
 * Lists the operating system families that getOSName can report, with Unknown as the fallback.
 */
package com.midalio

enum class OSName {
    Windows,
    Mac,
    Linux,
    Unknown
}
