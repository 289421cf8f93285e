/*
 * Topic name constants that the push subscription helpers subscribe to and unsubscribe from.
 */
package com.selvario.common.service

object TOPIC {

    const val allDevices = "ALL_DEVICES_LOGGED_IN_OR_LOGGED_OUT"

    const val allLoggedInStudents = "ALL_LOGGED_IN_STUDENTS"

    const val allLoggedOutStudents = "ALL_LOGGED_OUT_STUDENTS"
}
