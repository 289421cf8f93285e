package com.selvario.constant

import androidx.compose.runtime.mutableStateOf

/** Whether a screen recording is running; the desktop video player is shown only while this is false. */
val isScreenCaptureDetectedObject = mutableStateOf(false)
