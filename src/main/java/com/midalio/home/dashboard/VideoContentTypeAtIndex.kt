/*
 * Looks up the video at an index and returns the content type the supplied function assigns it.
 */
package com.midalio.home.dashboard

import com.selvario.models.home.VideosResponse

class VideoContentTypeAtIndex(
    private val contentType: (VideosResponse) -> Any?,
    private val videos: List<VideosResponse>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(videos[index])
    }
}
