// Stand-in for KMPNotifier (com.mmk.kmpnotifier), which is not served: the desktop configuration only.
package com.mmk.kmpnotifier.notification.configuration

/**
 * Only a desktop case exists in this stub, while the library's sealed class also has Android and
 * iOS configurations.
 */
sealed class NotificationPlatformConfiguration {
    class Desktop(
        val showTrayIcon: Boolean = true,
        val notificationIconPath: String? = null
    ) : NotificationPlatformConfiguration()
}
