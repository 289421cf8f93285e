// Stand-in for KMPNotifier (com.mmk.kmpnotifier), which is not served for this build: only the
// members the app calls. Desktop has no push service, so no token and no push message ever arrive;
// topic calls do nothing. The configured tray icon is shown where the desktop has a system tray.
package com.mmk.kmpnotifier.notification

import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import java.awt.SystemTray
import java.awt.Toolkit
import java.awt.TrayIcon
import java.io.File

object NotifierManager {
    private val listeners = mutableSetOf<Listener>()

    fun initialize(configuration: NotificationPlatformConfiguration) {
        if (configuration !is NotificationPlatformConfiguration.Desktop) return
        if (!configuration.showTrayIcon || !SystemTray.isSupported()) return
        val path = configuration.notificationIconPath ?: return
        val file = File(path)
        val image = if (file.exists()) Toolkit.getDefaultToolkit().getImage(file.absolutePath)
        else javaClass.getResource("/${file.name}")?.let { Toolkit.getDefaultToolkit().getImage(it) } ?: return
        SystemTray.getSystemTray().add(TrayIcon(image).apply { isImageAutoSize = true })
    }

    /**
     * Listeners are only collected here and this stub never calls them, so none of the callbacks
     * below ever runs, while the library calls them when a token, push message or click arrives.
     */
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun getPushNotifier(): PushNotifier = DesktopPushNotifier

    interface Listener {
        fun onNewToken(token: String) {}
        fun onPushNotification(title: String?, body: String?) {}
        fun onPayloadData(data: Map<String, *>) {}
        fun onPushNotificationWithPayloadData(title: String?, body: String?, data: Map<String, *>) {}
        fun onNotificationClicked(data: Map<String, *>) {}
    }
}

interface PushNotifier {
    suspend fun getToken(): String?
    suspend fun deleteMyToken()
    suspend fun subscribeToTopic(topic: String)
    suspend fun unSubscribeFromTopic(topic: String)
}

/** No push service on desktop: there is no token and topics have no subscribers. */
private object DesktopPushNotifier : PushNotifier {
    override suspend fun getToken(): String? = null
    override suspend fun deleteMyToken() {}
    override suspend fun subscribeToTopic(topic: String) {}
    override suspend fun unSubscribeFromTopic(topic: String) {}
}
