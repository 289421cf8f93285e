package com.selvario.constant

import androidx.compose.runtime.mutableStateOf

/** Whether a screen recorder is seen running (polled on macOS); the video screen hides the player while it is. */
val isScreenCaptureDetectedObject = mutableStateOf(false)
