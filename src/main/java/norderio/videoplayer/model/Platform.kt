package norderio.videoplayer.model

/** The platform the player runs on (see norderio.videoplayer.util.isPlatform). */
enum class Platform { Android, Ios, Desktop }
