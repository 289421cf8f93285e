/*
 * Renders the signed-in user's profile as a scrollable card, with a round avatar laid over its top
 * edge, and routes every user action out through the callbacks passed in or into ProfileViewModel.
 * Profile fields, loading flags and errors flow in from the view model's state streams, so the
 * screen holds only one piece of local state: whether the delete-account dialog is open. Leaving
 * for the auth graph is not tied to any click. It happens only when the view model's one-off
 * responseEvent turns into NavigateUp. On iOS an extra row opens a confirmation dialog, and only
 * that dialog calls the view model's delete request.
 */
package com.midalio.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.rememberSaveable
import org.jetbrains.compose.resources.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.dollar_circle
import astra.composeapp.generated.resources.icon_contact_us
import astra.composeapp.generated.resources.icon_privacy_policy
import astra.composeapp.generated.resources.icon_terms_and_conditions
import astra.composeapp.generated.resources.delete_bin
import norderio.videoplayer.model.Platform
import norderio.videoplayer.util.isPlatform
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.card.SCard
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.item.SItem
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation callback defaults to a no-op, so a caller wires only the ones it needs, and the
 * view model is resolved from Koin unless one is passed in.
 */
@Composable
fun ProfileScreen(
    goAuthGraph: () -> Unit = {},
    goPoliciesScreen: (Int) -> Unit = {},
    goDesktopLoginScreen: () -> Unit = {},
    goTransactionListScreen: () -> Unit = { },
    viewModel: ProfileViewModel = koinViewModel(),
    shouldShowBack: Boolean = true,
    goSystemBack: () -> Unit = {}
) {
    // Each stream is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state and the last value is kept for composition.
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val profilePicture by viewModel.profilePicture.collectAsStateWithLifecycle()
    val fullName by viewModel.fullName.collectAsStateWithLifecycle()
    val emailAddress by viewModel.email.collectAsStateWithLifecycle()
    val phoneNumber by viewModel.phoneNumber.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog's open flag across activity recreation and configuration
    // changes, so a rotated device still shows a dialog that was already open.
    var showDialogForDeleteAccount by rememberSaveable { mutableStateOf(false) }
    // responseEvent needs an initial value, unlike the other streams, so it reads null until the
    // first event arrives and the effect below matches nothing.
    val responseEvent by viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    // Keyed on the event value, this effect relaunches only when that value changes, so an event
    // equal to the previous one does not navigate a second time.
    LaunchedEffect(responseEvent) {
        when (responseEvent) {
            is CommonNavigationEvent.NavigateUp -> goAuthGraph()
            else -> {}
        }
    }

    // clearError runs right after the error is handed to SToast, so the next recomposition sees a
    // null error and skips this block instead of handing the same error over again.
    commonUiState.error?.let { error ->
        SToast(error)
        viewModel.clearError()
    }

    Column(
        modifier =
            Modifier.statusBarsPadding(),
    ) {
        // When shouldShowBack is false, the title bar gets null rather than goSystemBack.
        SSimpleTitleBar(
            title = "Profile",
            onBackClicked = if (shouldShowBack) goSystemBack else null
        )

        // The card box and the avatar box are siblings in this scrolling box. The avatar comes
        // later, so it is drawn over the card. It is 110dp tall, and the card starts 50dp down, so
        // the avatar covers the card's top 60dp.
        Box(
            modifier =
                Modifier
                    .verticalScroll(rememberScrollState()),
        ) {
            // The outer padding sets the card's offset from the screen edges and leaves room for
            // the avatar above it. The shadow uses the same 16dp rounded shape, so it follows the
            // card's outline.
            Box(
                modifier =
                    Modifier
                        .padding(start = 12.dp, top = 50.dp, end = 12.dp, bottom = 32.dp)
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(16.dp),
                            ambientColor = Color(0x40000000),
                            spotColor = Color(0x40000000),
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                SCard(
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                ) {
                    Column {
                        // A top padding of 90dp puts the name 30dp below the avatar's bottom edge,
                        // because 60dp of that padding sits under the avatar. The 90dp and the
                        // 50dp offset must change together to keep that gap.
                        Column(
                            modifier =
                                Modifier.padding(
                                    start = 16.dp,
                                    top = 90.dp,
                                    end = 16.dp,
                                    bottom = 0.dp,
                                ),
                        ) {
                            // orEmpty turns a missing name, email or phone into an empty line, so
                            // each text view keeps its place in the column even before the data
                            // arrives.
                            STextView(
                                text = fullName.orEmpty(),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
                                textAlign = TextAlign.Center,
                            )
                            STextView(
                                text = emailAddress.orEmpty(),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
                            )
                            STextView(
                                text = phoneNumber.orEmpty(),
                                modifier = Modifier.fillMaxWidth(),
                                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
                            )
                            Spacer(Modifier.height(24.dp))
                            // Unlike the policy rows, this row navigates with no argument.
                            SItem(
                                titleText = "Transactions",
                                icon = painterResource(Res.drawable.dollar_circle),
                                onClick = {
                                    goTransactionListScreen()
                                },
                            )


                            // The policy rows share one callback and differ only in the Int they
                            // pass: 1 here, 2 for Terms and Conditions, and 3 for Contact Us. The
                            // receiver decides what each number opens.
                            SItem(
                                titleText = "Privacy Policy",
                                icon = painterResource(Res.drawable.icon_privacy_policy),
                                onClick = {
                                    goPoliciesScreen(1)
                                },
                            )

                            SItem(
                                titleText = "Terms and Conditions",
                                icon = painterResource(Res.drawable.icon_terms_and_conditions),
                                onClick = {
                                    goPoliciesScreen(2)
                                },
                            )
                            SItem(
                                titleText = "Contact Us",
                                icon = painterResource(Res.drawable.icon_contact_us),
                                onClick = {
                                    goPoliciesScreen(3)
                                },
                            )


                            // The delete row is composed only when isPlatform reports iOS. On
                            // other platforms the column ends after Contact Us.
                            if (isPlatform() == Platform.Ios) {
                                // Tapping only opens the dialog, and the row's spinner follows
                                // isDeleteAccountButtonLoading, a separate flag from the one
                                // behind the Log Out button's spinner.
                                SItem(
                                    titleText = "Delete account",
                                    isLoading = commonUiState.isDeleteAccountButtonLoading,
                                    icon = painterResource(Res.drawable.delete_bin),
                                    onClick = {
                                        showDialogForDeleteAccount = true
                                    }
                                )
                            }


                        }

                        // The button sits outside the padded inner column, so it is centred in the
                        // card's full width. Its 48dp bottom padding is the space below it inside
                        // the card.
                        SButton(
                            text = "Log Out",
                            modifier =
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(
                                        start = 16.dp,
                                        top = 16.dp,
                                        end = 16.dp,
                                        bottom = 48.dp,
                                    ),
                            isLoading = commonUiState.isPrimaryButtonLoading,
                            backgroundColor = MaterialTheme.colorScheme.background,
                        ) {
                            // Signing out does not navigate here. The screen moves to the auth
                            // graph only if responseEvent later becomes NavigateUp, which the
                            // effect above handles.
                            viewModel.signOut()
                        }
                    }
                }
            }
            // The box is clipped to a circle, filled with the card's colour and given a 4dp ring
            // in the background colour. Alignment.TopCenter pins it to the top of the scrolling
            // box, not of the card.
            Box(
                modifier =
                    Modifier
                        .size(110.dp)
                        .clip(CircleShape)
                        .align(Alignment.TopCenter)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainerHighest,
                            shape = CircleShape
                        )
                        .border(4.dp, MaterialTheme.colorScheme.background, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The elvis fallback is needed even after the emptiness check, because a property
                // read through a delegate cannot be smart-cast to non-null. An empty or missing
                // URL shows the themed placeholder at 64dp instead.
                if (!profilePicture.isNullOrEmpty()) {
                    SImageViewAsync(
                        image = profilePicture ?: "",
                        modifier = Modifier.fillMaxSize().clip(CircleShape)
                    )
                } else ThemedProfilePicture(modifier = Modifier.size(64.dp))
            }
        }
    }
    // The dialog is composed outside the main column and appears as its own window. Every button
    // and dismissal resets the saved flag, so it closes whichever way the user leaves it.
    if (showDialogForDeleteAccount) {
        // The filled button only closes the dialog; the text button performs the deletion.
        AlertDialog(
            onDismissRequest = {
                showDialogForDeleteAccount = false
            },
            confirmButton = {
                Button(
                    onClick = {
                        showDialogForDeleteAccount = false
                    },
                    colors = ButtonDefaults.buttonColors()
                        .copy(
                            containerColor = Color(0xFF1B243B),
                            contentColor = MaterialTheme.colorScheme.surfaceContainerHighest
                        )
                ) {
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        viewModel.hitDeleteAccount()
                        showDialogForDeleteAccount = false
                    },
                    colors = ButtonDefaults.textButtonColors()
                        .copy(contentColor = MaterialTheme.colorScheme.error)
                ) {
                }
            },
            icon = {
            },
            title = {
            },
            text = {
            },
            containerColor = MaterialTheme.colorScheme.errorContainer
        )
    }
}
