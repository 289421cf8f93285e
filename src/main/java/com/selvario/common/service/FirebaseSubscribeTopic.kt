/*
 * Keeps this device's push-topic subscriptions in step with student login state through the shared
 * push notifier. Login joins the student, student-plus-device and logged-in topics and leaves the
 * logged-out topic. Logout undoes each of those steps, given the same IDs. The remaining calls add
 * device-wide, per-device and per-live-test topics.
 */
package com.selvario.common.service

import com.mmk.kmpnotifier.notification.NotifierManager

object FirebaseSubscribeTopic {

    suspend fun subscribeStudentLogin(
        studentId: String,
        deviceId: String
    ) {
        NotifierManager.getPushNotifier().subscribeToTopic(topic = studentId)

        // Topic bound to this student on this device
        NotifierManager.getPushNotifier().subscribeToTopic(topic = "$studentId$deviceId")

        // Moves the device from the logged-out audience into the logged-in one; the unsubscribe
        // below completes the switch.
        NotifierManager.getPushNotifier()
            .subscribeToTopic(topic = TOPIC.allLoggedInStudents)

        // To unSubscribe from ALL_LOGGED_OUT_STUDENTS
        NotifierManager.getPushNotifier()
            .unSubscribeFromTopic(topic = TOPIC.allLoggedOutStudents)
    }

    suspend fun unSubscribeStudentLogin(
        studentId: String,
        deviceId: String
    ) {
        NotifierManager.getPushNotifier().unSubscribeFromTopic(topic = studentId)

        // Topic bound to this student on this device
        NotifierManager.getPushNotifier().unSubscribeFromTopic(topic = "$studentId$deviceId")

        NotifierManager.getPushNotifier()
            .unSubscribeFromTopic(
                topic = TOPIC.allLoggedInStudents
            )

        // Puts the device back in the logged-out audience, the reverse of the last step of
        // subscribeStudentLogin.
        NotifierManager.getPushNotifier()
            .subscribeToTopic(
                topic = TOPIC.allLoggedOutStudents
            )
    }

    suspend fun subscribeAllDevicesLoggedInORLoggedOut() {
        // Same string as TOPIC.allDevices, written out here; it is joined with no check of login
        // state.
        NotifierManager.getPushNotifier()
            .subscribeToTopic(
                topic = "ALL_DEVICES_LOGGED_IN_OR_LOGGED_OUT"
            )
    }

    suspend fun subscribeToDeviceId(deviceId: String?) {
        // A null ID subscribes to nothing.
        deviceId?.let {
            NotifierManager.getPushNotifier().subscribeToTopic(
                topic = it
            )
        }
    }

    /**
     * No method in this object unsubscribes from this topic.
     */
    suspend fun subscribeForLiveTestResult(liveTestId: String) {
        NotifierManager.getPushNotifier().subscribeToTopic(topic = liveTestId)
    }
}
