/*
 * Returns the supplied key function's result for the video at the given index.
 */
package com.midalio.home.dashboard

import com.selvario.models.home.VideosResponse

class VideoKeyAtIndex(
    private val key: (VideosResponse) -> Any?,
    private val videos: List<VideosResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(videos[index])
    }
}
