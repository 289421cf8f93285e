// Kept out of the build: the empty second NewVideoScreen(navController, viewModel, packageId, contentId, token)
// from NewVideoScreen.3.kt, a stale repeat of NewVideoScreen (its other members now stand in NewVideoScreen.kt).
package com.midalio.home.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import norderio.videoplayer.host.DrmConfig
import norderio.videoplayer.host.DrmType
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoDetails
import norderio.videoplayer.util.isDesktop
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData
import com.selvario.video.viewmodel.NewVideoViewModel

/**
 * Collects the view model's loading, error, video URL, purchase, list and details flows into
 * Compose state. It also sets up local flags, a list state, a coroutine scope and a focus
 * requester.
 */
@Composable
fun NewVideoScreen(
    navController: NavHostController,
    viewModel: NewVideoViewModel,
    packageId: String,
    contentId: String,
    token: String
) {

    // Observe state from ViewModel
    val isLoading by viewModel.isLoading.collectAsState()
    // The no-argument collectAsState starts from each StateFlow's current value and recomposes
    // this function on every later emission.
    val error by viewModel.error.collectAsState()

    val youtubeVideoUrl by viewModel.youtubeVideoUrl.collectAsState()

    // Local flags are held with remember, so they survive recomposition but reset when the screen
    // leaves composition.
    var shouldExitScreen by remember { mutableStateOf(false) }
    var localError by remember { mutableStateOf<String?>(null) }
    // purchaseRequired comes from the view model, while the purchase dialog flag further down is
    // held locally.
    val purchaseRequired by viewModel.purchaseRequired.collectAsState()
    var showRestrictionSnackBar by remember { mutableStateOf(false) }

    var currentIndex by remember { mutableStateOf(0) }


    // Fullscreen state for video player
    var isFullScreen by remember { mutableStateOf(false) }
    var showVideoPlayer by remember { mutableStateOf(false) }

    var expanded by remember { mutableStateOf(false) }
    // rememberLazyListState keeps a scroll position that survives recomposition.
    val scrollState = rememberLazyListState()

    // The Boolean decides whether the purchase dialog shows. Both strings start empty.
    var showPurchaseDialogue by remember { mutableStateOf(Triple(false, "", "")) }
    // The scope is bound to this composition, so coroutines launched in it are cancelled when the
    // screen leaves composition.
    val animationScope = rememberCoroutineScope()

    // Remembered so the same requester instance is kept across recompositions.
    val focusRequester = remember { FocusRequester() }

    val videoList by viewModel.videoList.collectAsState()
    val videoDetails by viewModel.videoDetails.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {


    }
}
