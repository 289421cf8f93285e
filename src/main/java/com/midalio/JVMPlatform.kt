/*
 * Supplies a Platform whose name is always the fixed string "mobile".
 */
package com.midalio

class JVMPlatform: Platform {
    override val name: String = "mobile"
}
