/*
 * Holds one parsed media segment with its decryption settings and timing.
 */
package norderio.videoplayer.util

data class HLSSegment(
    val index: Int,
    val url: String,
    val duration: Double,
    val iv: ByteArray?,
    val isEncrypted: Boolean,
    val startTime: Double = 0.0
)
