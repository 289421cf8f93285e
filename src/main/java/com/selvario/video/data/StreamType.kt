/*
 * Enumerates stream kinds, each tagged with a short string code used for lookup.
 */
package com.selvario.video.data

enum class StreamType(val value: String) {

    YOUTUBE("y"),
    S3_MP4("s-m"),
    S3_M3U8_N("s-mu-n"),
    S3_M3U8_A("s-mu-a"),
    S3_M3U8_C("s-mu-c"),;

    companion object {

        fun from(value: String?): StreamType? {
            StreamType.entries.forEach { entry ->
                if (entry.value == value) return entry
            }

            // Reached for null or unmatched codes.
            return null
        }
    }
}
