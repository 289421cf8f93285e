/*
 * Defines three navigation destination screens as composable lambdas, each an extension on
 * AnimatedContentScope that takes a NavBackStackEntry and ignores it. All three share one layout:
 * a scrolling, padded, centered column that starts with a top spacer and the vertical logo. The
 * connectivity screen only shows text. The update screen keeps a saveable flag; its button sets
 * the flag, and while the flag is true startUpdate is called from the composable body. The
 * conditions screen lists requirements and has a button that opens the store listing through the
 * platform URI handler.
 */
package com.midalio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.presentation_logo_vertical
import com.selvario.common.validator.restartApp
import com.selvario.common.validator.startUpdate
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextView
import com.selvario.components.toast.showToast
import org.jetbrains.compose.resources.painterResource

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsAppKt {
    /**
     * Shows a fixed message with no actions; verticalScroll keeps all content reachable on short
     * screens.
     */
    val noInternetScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _ ->
            val uriHandler = LocalUriHandler.current
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column's 12dp spacedBy adds to this spacer, so the logo starts 16dp of
                // padding plus 52dp below the top.
                Spacer(Modifier.height(52.dp))
                // The logo box is a fixed 300x100dp, and its 16dp bottom padding leaves 300x84dp
                // for the image; ContentScale.Fit scales it inside that area without changing its
                // aspect ratio.
                SImageView(
                    painterResource(Res.drawable.presentation_logo_vertical),
                    modifier =
                        Modifier
                            .width(300.dp)
                            .height(100.dp)
                            .padding(bottom = 16.dp),
                    contentDescription = "Mero School Logo",
                    contentScale = ContentScale.Fit,
                )
                // The heading takes the theme's error color and displayLarge style, so it follows
                // whatever MaterialTheme is active.
                STextView(
                    "Issue with your Internet Connection",
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.displayLarge,
                    color = MaterialTheme.colorScheme.error,
                )
                STextView(
                    "Please make sure you have a stable internet connection and try opening the app again.",
                    modifier = Modifier.padding(12.dp),
                )
                // With the 12dp spacedBy gap, this leaves 24dp below the last text before the
                // column's 16dp bottom padding.
                Spacer(Modifier.height(12.dp))
            }
        }

    /**
     * rememberSaveable keeps shouldStartUpdate across configuration changes and saved-state
     * restoration, so an update that was already requested is requested again after recreation.
     */
    val updateScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _ ->
            var shouldStartUpdate by rememberSaveable { mutableStateOf(false) }
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(52.dp))
                // The Box centers the nested column, which holds the logo, label and button.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        SImageView(
                            painter = painterResource(Res.drawable.presentation_logo_vertical),
                            contentDescription = "Mero School Logo",
                            contentScale = ContentScale.Fit,
                            modifier =
                                Modifier
                                    .width(300.dp)
                                    .height(100.dp)
                                    .padding(bottom = 16.dp),
                        )
                        // Between the logo and the label, the nested column's 12dp spacing on each
                        // side of this spacer adds up to 12 + 24 + 12 = 48dp.
                        Spacer(Modifier.height(24.dp))
                        STextView("Update Available")
                        // The click only flips the state; the recomposition it triggers reaches
                        // the conditional block below, where the update actually starts.
                        SButton(
                            text = "Update Now",
                            onClick = {
                                // Trigger the update composable below
                                shouldStartUpdate = true
                            },
                        )
                    }
                }
            }
            // Runs the update outside the main Column once requested
            if (shouldStartUpdate) {
                // The callback gets a success Boolean, and both branches end in restartApp.
                startUpdate { success ->
                    if (success) {
                        restartApp()
                    } else {
                        // On failure the user sees this toast, and the flag is cleared before the
                        // restart so the update block is not entered again from this state.
                        showToast("Update is important and it is compulsory.")
                        shouldStartUpdate = false
                        restartApp()
                    }
                }
            }
        }

    /**
     * Shows the conditions for running the app and a button to the store; LocalUriHandler is read
     * during composition because onClick lambdas cannot read composition locals.
     */
    val conditionsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _ ->
            val uriHandler = LocalUriHandler.current
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(52.dp))
                SImageView(
                    painterResource(Res.drawable.presentation_logo_vertical),
                    modifier =
                        Modifier
                            .width(300.dp)
                            .height(100.dp)
                            .padding(bottom = 16.dp),
                    contentDescription = "Mero School Logo",
                    contentScale = ContentScale.Fit,
                )
                // The \n\n and \t escapes make each numbered condition an indented paragraph
                // separated by a blank line.
                STextView(
                    "Dear User, Here are the conditions for running the Mero School Application: \n\n\t1. Mero School must be downloaded exclusively from the Google Play Store.\n\n\t2. The device must be certified by Google Play Services.\n\n\t3. The use of custom ROMs is strictly disallowed.\n\n\t4. Virtual machines and virtual devices are explicitly prohibited.\n\n\t5. Any form of device rooting is not permitted by any means.",
                    modifier = Modifier.padding(12.dp),
                )
                // Adds 12dp to the 12dp spacedBy gap, giving 24dp between the conditions text and
                // the button.
                Spacer(Modifier.height(12.dp))
                // fillMaxWidth stretches the button across the column, which is the screen width
                // minus 16dp of padding on each side.
                SButton(
                    text = "Download From Store",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { uriHandler.openUri("https://play.google.com/store/apps/details?id=com.meroastra.app") },
                )
            }
        }
}
