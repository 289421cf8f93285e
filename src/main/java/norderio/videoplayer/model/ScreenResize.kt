package norderio.videoplayer.model

/** How the video frame fits the player area: FIT letterboxes the whole frame, FILL crops it to fill. */
enum class ScreenResize { FIT, FILL }
