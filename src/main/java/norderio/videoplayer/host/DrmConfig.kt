/*
 * Carries the key material MediaPlayerHost needs for an encrypted stream. drmType decides which
 * key field is read.
 */
package norderio.videoplayer.host

/** Key material for an encrypted HLS stream: a clear key (hex [key], with [keyId]) or raw AES-128 bytes. */
class DrmConfig(
    val keyId: String = "",
    val key: String = "",
    val aesKey: ByteArray? = null,
    val drmType: DrmType,
)

enum class DrmType { CLEAR_KEY_ENC, CUSTOM_AES_128 }
