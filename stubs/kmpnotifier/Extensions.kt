// Stand-in for KMPNotifier (com.mmk.kmpnotifier), which is not served: the resources-path helper only.
package com.mmk.kmpnotifier.extensions

/** The packaged app's resources folder (Compose sets compose.application.resources.dir), else "". */
fun composeDesktopResourcesPath(): String = System.getProperty("compose.application.resources.dir") ?: ""
