package norderio.videoplayer.model

/** The video a player plays, by id. */
data class VideoDetails(val videoId: String)
