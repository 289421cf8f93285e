package com.midalio.home.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.util.releaseCache
import com.selvario.components.text.STextView
import com.selvario.models.home.VideosResponse
import com.selvario.video.viewmodel.NewVideoViewModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Composable
private fun StudentInfo(
    fullName: State<String?>,
    email: State<String?>,
    studentId: State<String?>
) {
    Column(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.4f))
    ) {
        STextView(
            text = fullName.value.toString(),
            textColor = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = email.value.toString(),
            textColor = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = studentId.value.toString(),
            textColor = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}

private fun openVideoNote(
    goPDFScreen: (String, String) -> Unit,
    videoDetails: State<VideosResponse>,
    note: String
) {
    // The PDF title is the video name plus " Note", e.g. "Algebra" gives "Algebra Note".
    goPDFScreen(videoDetails.value.videoName + " Note", note)
}

private fun onVideoClick(
    cVideoList: NewVideoViewModel,
    refreshVideoScreen: (String, String) -> Unit,
    purchaseDialogueData: MutableState<Triple<Boolean, String, String>>,
    video: VideosResponse,
) {
    // A null isPaid counts as free, so such videos open without a purchase check.
    if (video.isPaid == true) {
        if (video.isPurchased) {
            video.id?.let {
                // Frees the cache for the video the view model still holds, before
                // refreshVideoScreen switches to the clicked one. onVideoSelected skips this step.
                releaseCache(cVideoList.videoId)
                // A video with a null id is ignored; nothing opens.
                refreshVideoScreen(it, Json.encodeToString(video))
            }
        } else {
            // Assumes a paid, unpurchased video always has an id; a null id throws here instead of
            // being skipped like in the other branches.
            cVideoList.getContentPackageId(video.id!!, "video")
            purchaseDialogueData.value = Triple(true, "", "Video")
        }
    } else {
        video.id?.let {
            releaseCache(cVideoList.videoId)
            refreshVideoScreen(it, Json.encodeToString(video))
        }
    }
}

private fun exitVideoPlayer(
    goSystemBack: () -> Unit,
    videoPlayerHost: State<MediaPlayerHost?>,
    declarativeImageHost: State<MediaPlayerHost?>,
    showVideoPlayer: MutableState<Boolean>
) {
    // Both players are paused before hiding and navigating back; a null host is skipped.
    videoPlayerHost.value?.pause()
    declarativeImageHost.value?.pause()
    showVideoPlayer.value = false
    goSystemBack()
}

private fun openVideoNoteFromPlayer(
    goPDFScreen: (String, String) -> Unit,
    videoDetails: State<VideosResponse>,
    note: String
) {
    goPDFScreen(videoDetails.value.videoName + " Note", note)
}

private fun onVideoSelected(
    cVideoList: NewVideoViewModel,
    refreshVideoScreen: (String, String) -> Unit,
    purchaseDialogueData: MutableState<Triple<Boolean, String, String>>,
    video: VideosResponse
) {
    if (video.isPaid == true) {
        if (video.isPurchased) {
            video.id?.let {
                refreshVideoScreen(it, Json.encodeToString(video))
            }
        } else {
            cVideoList.getContentPackageId(video.id!!, "video")
            purchaseDialogueData.value = Triple(true, "", "Video")
        }
    } else {
        video.id?.let {
            refreshVideoScreen(it, Json.encodeToString(video))
        }
    }
}
