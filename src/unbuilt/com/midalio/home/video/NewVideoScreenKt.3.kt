/*
 * Renders a video lesson screen from a single state object collected from NewVideoViewModel. It
 * shows a top bar, then either an error view with a reload action or the player, a playback speed
 * menu, a note section, the video list and a PDF entry. Data comes in through the state, and user
 * actions go back as view model calls (speed, see more, video choice, closing the dialog, package
 * navigation) or as caller callbacks (reload, PDF, description, back). When the state asks for the
 * purchase dialog, a one-shot check through isContentPurchased fills local flags that decide what
 * confirming does. VideoContentSection picks its tab content from the shared selection in
 * NEWTopChipSelection.
 */
package com.midalio.home.video

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.card.SCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.models.home.VideosResponse
import com.selvario.video.viewmodel.NewVideoViewModel

/**
 * This screen shows the player, speed selection, note, video list and PDF entry. It overlays a
 * purchase check dialog while state.showPurchaseDialog is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewVideoScreen(
    viewModel: NewVideoViewModel,
    refreshVideoScreen: (String, String) -> Unit,
    goPDFScreen: (url: String, title: String) -> Unit,
    goDescriptionScreen: (description: String) -> Unit,
    goSystemBack: () -> Unit
){

    // Every new state emission from the view model recomposes this screen.
    val state by viewModel.state.collectAsState()
    // The pinned behaviour keeps the bar in place. Its nestedScrollConnection is attached to the
    // content column.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The purchase dialog is composed inside the Scaffold's content lambda after the main column,
    // so it appears over whichever branch the when picks.
    Scaffold(
        topBar = {
            state.videoDetails?.course_name?.let {
                // The bar is composed only once videoDetails and its course_name are both
                // non-null. Until then the Scaffold has no top bar.
                AppToolbar(
                    title = it,
                    scrollBehavior = scrollBehavior,
                    showBackButton = true,
                    onBackClick = {
                        goSystemBack()
                    }
                )
            }
        },
        contentWindowInsets = WindowInsets.statusBars,
    ) { paddingValues ->

        Column(modifier = Modifier
            .padding(paddingValues)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
        ) {

            // isError is checked first, so an error hides the player and all sections even when
            // videoDetails is present.
            when {

                // The error view replaces the whole content area. Reload passes the view model's
                // current course and video ids back to the caller.
                state.isError -> {
                    // The message and the Reload button are centered in the whole area below the
                    // top bar.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        STextView(text = "Something went wrong..!")
                        // Reload hands the ids to the caller rather than reloading in place.
                        // Nothing on the view model is called here besides reading the two ids.
                        SButton(
                            onClick = {
                                refreshVideoScreen(viewModel.currentCourseID, viewModel.currentVideoId)
                            }, text = "Reload"
                        )
                    }
                }

                else ->{

                    // Kotlin's toString() on a nullable value gives the text "null" when
                    // videoDetails or video_url is null, so the player always receives a non-null
                    // string.
                    YouTubePlayerScreen(youtubeUrl = state.videoDetails?.video_url.toString())

                    // Speed dropdown
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Menu visibility is local UI state. Only the chosen speed goes to the
                        // view model.
                        var speedExpanded by remember { mutableStateOf(false) }
                        // The choices run from 0.25x to 2.0x in steps of 0.25.
                        val speedOptions = listOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
                        // Float formatting gives, for example, "1.0x" for 1.0f and "0.25x" for
                        // 0.25f.
                        val displayValue = "${state.playbackSpeed}x"

                        // The Box lets the two labels overlap and gives the DropdownMenu its
                        // anchor.
                        Box {
                            // Tapping sets only the local menu flag. The view model changes only
                            // when an option is picked.
                            STextView(
                                text = "Speed:",
                                modifier = Modifier
                                    .padding(top = 6.dp, end = 65.dp)
                                    .clickable { speedExpanded = true }
                                    .border(
                                        width = 2.dp,
                                        color = Color.Black,
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                            )
                            // Both labels sit in the same Box, and this one is offset by its start
                            // padding. Tapping either label opens the same menu.
                            STextView(
                                text = displayValue,
                                modifier = Modifier
                                    .padding(start = 50.dp, top = 6.dp)
                                    .clickable { speedExpanded = true }
                                    .border(
                                        width = 2.dp,
                                        color = Color.Black,
                                        shape = RoundedCornerShape(6.dp)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                            )
                            // The menu anchors to the enclosing Box. Picking a speed sets it in
                            // the view model and closes the menu.
                            DropdownMenu(expanded = speedExpanded, onDismissRequest = { speedExpanded = false }) {
                                // One entry per option, labelled like "0.75x", using the same
                                // Float formatting as the displayed value.
                                speedOptions.forEach { s ->
                                    DropdownMenuItem(
                                        text = {
                                            STextView(text = "${s}x")
                                        },
                                        onClick = {
                                            viewModel.setPlaybackSpeed(s)
                                            speedExpanded = false
                                        }
                                    )
                                }
                            }
                        }
                    }


                    // The Note section only appears once videoDetails is present. Tapping it opens
                    // the description screen with the content text.
                    state.videoDetails?.let {
                        SectionContainer(title = "Note") {

                            // batch_name becomes the section's title and content its body text.
                            VideoNoteSection(title = it.batch_name, desc = it.content, onTxtClick = {
                                goDescriptionScreen(it.content)
                            })
                        }
                    }


                    SectionContainer(title = "Video") {
                        // The expanded flag and its toggle both live in the view model, so the See
                        // More state survives recomposition of this section. Tapping a video calls
                        // navigateToVideo rather than a caller callback.
                        VideoContentSection(
                            videoList = state.videosList,
                            videoDetails = state.videoDetails,
                            expanded = state.expanded,
                            onExpandClick = { viewModel.toggleSeeMore() },
                            onVideoClick = { viewModel.navigateToVideo(it) },
                            onNoteClick = {
                                goDescriptionScreen(it)
                            }
                        )
                    }

                    SectionContainer(title = "PDF") {
                        // No remote icon URL is given, so the card shows the Book vector icon.
                        // When videoDetails or its PDF fields are null, toString() passes the text
                        // "null" as the url or the name.
                        SMaterialNavigationCard(
                            iconUrl = null,
                            icon = Icons.Default.Book,
                            title = "PDF",
                            onClick = {
                                goPDFScreen(state.videoDetails?.pdf_url.toString(), state.videoDetails?.pdf_name.toString())
                            }
                        )
                    }
                }
            }
        }

        // Purchase Check Dialog
        if (state.showPurchaseDialog) {
            // These flags are remembered inside the if block, so they reset whenever the dialog
            // leaves and re-enters composition. Each reopening therefore starts in the loading
            // state with "video" as the content type.
            var isLoading by remember { mutableStateOf(true) }
            var isPurchased by remember { mutableStateOf(false) }
            var contentType by remember { mutableStateOf("video") }

            // Keyed on Unit, so the check runs once each time the dialog enters composition. If
            // there is no selected package or no m2cr_crscs_id, isContentPurchased is never
            // called, isLoading stays true, and only Dismiss or an outside tap can close the
            // dialog.
            LaunchedEffect(Unit) {
                // The check starts only when both the selected package and its m2cr_crscs_id are
                // non-null. A null packageIdParam is sent as an empty string. The callback sets
                // all three flags together, and that ends the loading state.
                viewModel.getSelectedPackage()?.m2cr_crscs_id?.let { currentIds ->
                    isContentPurchased(
                        currentIds,
                        viewModel.packageIdParam?:"",
                        isPurchased = { purchased, type ->
                            isLoading = false
                            isPurchased = purchased
                            contentType = type
                        }
                    )
                }
            }

            // isLoading, contentType and isPurchased here are the local flags, not values from the
            // view model's state.
            PurchaseDialog(
                isLoading = isLoading,
                contentType = contentType,
                onConfirm = {
                    if (isLoading) return@PurchaseDialog
                    if (isPurchased) {
                        // When the content is already purchased, confirming only closes the
                        // dialog.
                        viewModel.closePurchaseDialog()
                    } else {
                        // The dialog is closed before navigating, so it is not left showing when
                        // the package details screen opens.
                        viewModel.closePurchaseDialog()
                        // Navigation happens only after the check has finished and reported the
                        // content as not purchased.
                        viewModel.goPackageDetailsScreen()
                    }
                },
                onDismiss = {
                    viewModel.closePurchaseDialog()
                }
            )
        }
    }
}

// Reusable Video Content Section with See More/See Less
@Composable
private fun VideoContentSection(
    videoDetails: VideosResponse?,
    videoList: List<VideosResponse>,
    expanded: Boolean,
    onExpandClick: () -> Unit,
    onNoteClick: (String) -> Unit,
    onVideoClick: (VideosResponse) -> Unit,
) {

    // When collapsed, only the first six videos are listed. expanded comes from the view model
    // state, so toggling goes through toggleSeeMore.
    val visibleItems = if (expanded) videoList else videoList.take(6)

    // Items are spaced 12dp apart, and the list is inset 24dp from the top and 16dp on each side.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Filter chips and the notes card, only for a selected non-audio video
        item {
            // The chips row and the notes card are skipped when nothing is selected or when the
            // selected item's contentType is "music".
            if (videoDetails != null && videoDetails.contentType != "music") {
                // The chips and the notes card sit side by side in one horizontally scrolling row,
                // each as its own item.
                LazyRow {
                    item {
                        // The chip selection is read from and written to NEWTopChipSelection
                        // rather than local state. The labels here must match the literals
                        // compared below exactly, or no tab content is shown.
                        FilterChipsRow(
                            items = listOf("Video", "Interactive", "PDF", "Audio"),
                            selectedItem = NEWTopChipSelection.selectedTopChip,
                            onItemSelected = { NEWTopChipSelection.selectedTopChip = it }
                        )
                    }

                    item {
                        // The notes column starts 24dp below the top of the row.
                        Column(
                            modifier = Modifier.padding(top = 24.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SCard(
                                onClick = { onNoteClick(videoDetails.note!!) }
                            ){
                                STextView(
                                    text = "Notes", style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                    ),
                                    color = Color.Black,
                                    modifier = Modifier.padding(top = 8.dp)
                                )
                            }
                            STextView(
                                text = "Notes", style = MaterialTheme.typography.bodyMedium.copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                                color = Color.Black,
                                modifier = Modifier.padding(top = 8.dp)
                            )
                        }
                    }
                }
            }
        }

        // Lesson Header only on selected tab
        item {
            // The header is only shown while the "Video" chip is selected. The same string check
            // gates the list below.
            if(NEWTopChipSelection.selectedTopChip == "Video"){
                // With three children and SpaceBetween, the title sits at the start, the playlist
                // button in the middle and the count at the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    STextView(
                        text = "Lesson Video",
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )
                    IconButton(onClick = {}) {
                        Icon(Icons.Default.PlaylistPlay, contentDescription = "Playlist")
                    }
                    // With an empty list, coerceAtLeast(1) makes this read "1/1" rather than
                    // "1/0". With 8 videos it reads "1/8".
                    Text("1/${videoList.size.coerceAtLeast(1)}")
                }

                Spacer(modifier = Modifier.height(12.dp))


            }
        }

        // Tab content (Only Video tab shows list)
        if (NEWTopChipSelection.selectedTopChip == "Video") {
            // With ten videos and the list collapsed, visibleItems holds the first six and the
            // button below reads "See More (4)". When expanded, all ten are listed and the button
            // reads "See Less".
            items(visibleItems){ video ->
                VideosItem(
                    video,
                    onItemChipCourseCode = {

                    },
                    image = {
                    },
                    onClick = {
                        onVideoClick(video)
                    },
                    onExpandClick = {}
                )
            }

            // Show See More / See Less button if list has > 6
            if (videoList.size > 6) {
                // The button item is added only when there are more than six videos. With six or
                // fewer, the collapsed list already shows them all.
                item{
                    SButton(
                        onClick = { onExpandClick() },
                        text = if (expanded) "See Less" else "See More (${videoList.size - 6})"
                    )
                }
            }


        } else if (NEWTopChipSelection.selectedTopChip == "Interactive") {
            // Placeholder for interactive content
            item{
                // Each of the other three chips adds a single gray text item instead of a list. A
                // selection matching none of the four labels adds nothing after the header item.
                STextView("This is Interactive Tab Content.", style = MaterialTheme.typography.bodyMedium.copy(color = Color.Gray))
            }
        } else if (NEWTopChipSelection.selectedTopChip == "PDF") {
            item{
                STextView("This is PDF Tab Content.", style = MaterialTheme.typography.bodyMedium.copy(color = Color.Gray))
            }
        } else if (NEWTopChipSelection.selectedTopChip == "Audio") {
            item{
                STextView("This is Audio Tab Content.", style = MaterialTheme.typography.bodyMedium.copy(color = Color.Gray))
            }
        }
    }
}

// Dialog shown when the content needs a package purchase
@Composable
private fun PurchaseDialog(
    isLoading: Boolean,
    contentType: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog calls the same onDismiss as the Dismiss button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Access Restricted") },
        text = {
            STextView("You need to purchase the package to open this $contentType.")
        },
        confirmButton = {
            if (isLoading) {
                // While loading, the spinner takes the place of the confirm button, so onConfirm
                // cannot be tapped.
                CircularProgress()
            } else {
                // Shown only after loading ends. The label is the same whether the content turns
                // out to be purchased or not, and onConfirm then chooses between just closing and
                // navigating to the package details.
                TextButton(onClick = onConfirm) { Text("View Packages") }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Dismiss") }
        }
    )
}
