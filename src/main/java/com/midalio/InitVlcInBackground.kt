package com.midalio

import norderio.videoplayer.util.isMacOS
import norderio.videoplayer.util.setupVlc
import norderio.videoplayer.util.setupVlcMac
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher. Any exception is reported to onResult as false.
 */
suspend fun initializeVlc(onResult: (Boolean) -> Unit) = withContext(Dispatchers.IO) {
    try {
        //Common VLC arguments for performance optimization
        val args = arrayOf(
            // Reduce console output
            "--quiet",
            "--no-stats",
            "--no-interact",

            // Optimize startup
            "--no-media-library",
            "--no-metadata-network-access",
            "--no-lua",

            // Network optimizations
            ":network-caching=2000",
            ":clock-jitter=0",
            ":clock-synchro=0",

            // Codec optimizations
            "--avcodec-fast",
            "--avcodec-skiploopfilter=4",
            "--avcodec-skip-frame=0",
            "--avcodec-skip-idct=0",
            "--avcodec-threads=0", // Auto-detect thread count

            // UI optimizations
            "--no-video-title-show",
            "--no-osd",
            "--no-snapshot-preview",

            // Audio optimizations
            "--no-spu",
            "--audio-resampler=soxr",

            // Plugin optimization
            "--plugins-cache",
            "--no-plugins-scan",

            // Disable unnecessary features
            "--no-sub-autodetect-file",
            "--no-video-title",
            "--no-disable-screensaver",

            // Better seeking
            "--prefetch-buffer-size=300",
            "--prefetch-read-size=65536",

            // CPU optimizations
            "--cr-average=40",
            "--input-fast-seek",
            "--avcodec-hurry-up"
        )

        // Platform-specific initialization
        if (isMacOS()) {
            // Mac takes its own setup path. Every other OS uses the generic one.
            setupVlcMac()
        } else {
            setupVlc()
        }

        // Called last, so the result is true only once platform setup has returned without
        // throwing.
        onResult(true)
    } catch (e: Exception) {
        onResult(false)
    }
}
