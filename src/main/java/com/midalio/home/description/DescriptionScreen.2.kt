package com.midalio.home.description

import androidx.compose.runtime.MutableState
import norderio.videoplayer.host.MediaPlayerHost

private fun readVideoPlayerHost(videoPlayerHost: MutableState<MediaPlayerHost?>): MediaPlayerHost? {
    return videoPlayerHost.value
}

private fun writeVideoPlayerHost(videoPlayerHost: MutableState<MediaPlayerHost?>, host: MediaPlayerHost?) {
    videoPlayerHost.value = host
}

private fun readShouldShowVideo(shouldShowVideo: MutableState<Boolean>): Boolean =
    shouldShowVideo.value

private fun writeShouldShowVideo(shouldShowVideo: MutableState<Boolean>, value: Boolean) {
    shouldShowVideo.value = value
}

private fun readTextWidth(textWidth: MutableState<Int>): Int = textWidth.value

private fun writeTextWidth(textWidth: MutableState<Int>, value: Int) {
    textWidth.value = value
}

// Hides the video if it is showing, pauses playback and then navigates back.
private fun closeVideoAndReturn(
    shouldShowVideo: MutableState<Boolean>,
    videoPlayerHost: MutableState<MediaPlayerHost?>,
    onBack: () -> Unit
) {
    // The flag is cleared only when it is set. The pause below runs whether or not the video was
    // showing.
    if (readShouldShowVideo(shouldShowVideo)) {
        writeShouldShowVideo(shouldShowVideo, false)
    }
    // A null host skips the pause, but onBack still runs. Playback is paused before onBack is
    // invoked.
    readVideoPlayerHost(videoPlayerHost)?.pause()
    onBack()
}

// Hides the video and navigates back without touching the player.
private fun hideVideoAndReturn(
    shouldShowVideo: MutableState<Boolean>,
    onBack: () -> Unit
) {
    // Cleared unconditionally, and the player is left as it is, so a playing video is not paused
    // here.
    writeShouldShowVideo(shouldShowVideo, false)
    onBack()
}

private fun descriptionScreenDownloadStart(
    @Suppress("UNUSED_PARAMETER") url: String,
    @Suppress("UNUSED_PARAMETER") fileName: String,
    @Suppress("UNUSED_PARAMETER") mimeType: String
) = Unit

private fun descriptionScreenBatchStart(
    @Suppress("UNUSED_PARAMETER") collectionName: String,
    @Suppress("UNUSED_PARAMETER") combinedFiles: String,
    @Suppress("UNUSED_PARAMETER") jsonKeys: String,
    @Suppress("UNUSED_PARAMETER") sourceId: String,
    @Suppress("UNUSED_PARAMETER") title: String,
    @Suppress("UNUSED_PARAMETER") detailPageUrl: String,
    @Suppress("UNUSED_PARAMETER") resolveMediaForDownload: Boolean
) = Unit
