package com.selvario.common.desktop

import kotlin.concurrent.timer

/**
 * Returns the first matching app name with true, else ("", false). A failed ps run also gives ("",
 * false), so an error reads as no capture.
 */
fun isScreenCaptureActive(): Pair<String, Boolean> {
    // Names of known screen capture applications
    val screenCaptureApps = listOf(
        "QuickTime Player",
        "ScreenFlow",
        "Camtasia",
        "Snagit",
        "Loom",
        "screencapture",
        "Screenflick"
    )

    return try {
        // Use Unix commands to list active processes
        val process = ProcessBuilder("ps", "-A", "-o", "comm=").start()
        val output = process.inputStream.bufferedReader().readText()

        // Check if any screen capture app is running
        val detectedApp = screenCaptureApps.firstOrNull { app ->
            output.contains(app, ignoreCase = true)
        }

        return if (detectedApp != null) {
            Pair(detectedApp, true)
        } else {
            Pair("", false)
        }

    } catch (e: Exception) {
        e.printStackTrace()
        Pair("", false)
    }
}

/**
 * Always false here.
 */
fun isTargetWebAppRunning():Boolean {
    return false
}

/**
 * True only when osascript prints "true". No output or any error gives false.
 */
fun isGoogleMeetInChromeRunning(): Boolean {
    return try {
        // Construct the AppleScript that looks for Google Meet tabs in Chrome.
        val script = StringBuilder().apply {
            append("tell application \"Google Chrome\"\n")
            append("set meetTabs to {}\n")
            append("repeat with w in windows\n")
            append("repeat with t in tabs of w\n")
            append("if URL of t contains \"https://meet.google.com\" then\n")
            append("set end of meetTabs to URL of t\n")
            append("end if\n")
            append("end repeat\n")
            append("end repeat\n")
            append("if (count of meetTabs) > 0 then\n")
            append("return true\n")
            append("else\n")
            append("return false\n")
            append("end if\n")
            append("end tell")
        }.toString()

        val process = ProcessBuilder("osascript", "-e", script).start()
        val output = process.inputStream.bufferedReader().readLine()
        process.waitFor()

        // Return true if the output indicates that a Google Meet URL was found.
        output.equals("true", ignoreCase = true)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

// Checks for screen capture apps every second on a background timer
fun startScreenCaptureMonitoring() {
    // Non-daemon timer, so it keeps the JVM alive. The Timer is not kept, so nothing here can
    // cancel it.
    timer("ScreenCaptureChecker", false, 0, 1000) {
        val isActive = isScreenCaptureActive()
        println("Screen capture active: $isActive")
    }
}
