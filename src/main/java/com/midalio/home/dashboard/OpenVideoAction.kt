/*
 * Click action that ignores the URL and title it receives and navigates with the video's id plus
 * the whole video serialized as JSON.
 */
package com.midalio.home.dashboard

import com.selvario.models.home.VideosResponse

import kotlinx.serialization.json.Json

internal class OpenVideoAction(
    private val goVideoScreen: (String, String) -> Unit,
    private val video: VideosResponse,
) : (String?, String) -> Unit {
    override fun invoke(
        unusedVideoUrl: String?,
        unusedVideoTitle: String,
    ) {
        val videoId = video.id!!
        goVideoScreen(videoId, Json.encodeToString(video))
    }
}
