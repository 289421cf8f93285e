/*
 * Lists what a MediaPlayerHost reports. Errors raised before an error listener is set are held
 * until one is.
 */
package norderio.videoplayer.host

/** Events a [MediaPlayerHost] reports to its listener. */
sealed class MediaPlayerEvent {
    data class FullScreenChange(val isFullScreen: Boolean) : MediaPlayerEvent()
}

/** Failures a [MediaPlayerHost] reports to its error listener. */
sealed class MediaPlayerError {
    data object InitializationError : MediaPlayerError()
    data class PlaybackError(val details: String) : MediaPlayerError()
    data object ResourceError : MediaPlayerError()
    /**
     * Reported when native discovery finds no libvlc.
     */
    data object VlcNotFound : MediaPlayerError()
}
