/*
 * Defines three private composable screens, each an extension on AnimatedContentScope that takes a
 * NavBackStackEntry, so each matches the shape of navigation destination content. One shows the
 * vertical logo centered. One asks the user to update and hands control to startUpdate after the
 * button is tapped. One lists the conditions for running the app and opens the store listing
 * through the platform URI handler. The screens share no state; the update screen keeps its own
 * saved flag, which decides when the update call is made.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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

/**
 * Centers the vertical logo at 200dp wide; ContentScale.Fit keeps the image's aspect ratio, so its
 * height follows from the image.
 */
@Composable
private fun AnimatedContentScope.logoScreen(backStackEntry: NavBackStackEntry) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SImageView(
            painterResource(Res.drawable.presentation_logo_vertical),
            modifier = Modifier.width(200.dp),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun AnimatedContentScope.updateScreen(backStackEntry: NavBackStackEntry) {
    // rememberSaveable keeps the tap across recreation such as rotation, so a pending update is
    // not lost.
    var shouldStartUpdate by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
        ) {
            // This column fills the box and uses spacedBy with no centering, so the text and
            // button stack from its top, 12dp apart and centered horizontally.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                STextView(text = "Update Available")
                SButton(
                    text = "Update Now",
                    onClick = { shouldStartUpdate = true }
                )
            }
        }
    }

    // The update is started from composition only while the flag is true, and the callback
    // receives a Boolean result.
    if (shouldStartUpdate) {
        startUpdate {
            if (it) {
                restartApp()
            } else {
                showToast("Update is important and it is compulsory.")
                shouldStartUpdate = false
                restartApp()
            }
        }
    }
}

@Composable
private fun AnimatedContentScope.conditionsScreen(backStackEntry: NavBackStackEntry) {
    // The handler is read here because a CompositionLocal can only be read during composition, not
    // inside the onClick lambda.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With the column's 16dp padding and 12dp spacing, this puts the logo 80dp below the top
        // edge (16 + 52 + 12).
        Spacer(modifier = Modifier.height(52.dp))
        // size comes before padding, so the 16dp bottom padding sits inside the 100dp box and the
        // image itself gets 100 by 84dp.
        SImageView(
            painter = painterResource(Res.drawable.presentation_logo_vertical),
            modifier = Modifier
                .size(100.dp)
                .padding(bottom = 16.dp),
            contentDescription = "Lex Nepal Logo"
        )
        STextView(
            text = "Dear User, Here are the conditions for running the Lex Nepal Application: \n\n" +
                    "\t1. Lex Nepal must be downloaded exclusively from the Google Play Store.\n\n" +
                    "\t2. The device must be certified by Google Play Services.\n\n" +
                    "\t3. The use of custom ROMs is strictly disallowed.\n\n" +
                    "\t4. Virtual machines and virtual devices are explicitly prohibited.\n\n" +
                    "\t5. Any form of device rooting is not permitted by any means.",
            modifier = Modifier.padding(12.dp)
        )
        // This adds to the 12dp spacedBy gaps on both sides, leaving 36dp between the text and the
        // button.
        Spacer(modifier = Modifier.height(12.dp))
        SButton(
            text = "Download From Store",
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                uriHandler.openUri("https://play.google.com/store/apps/details?id=com.midalio.app")
            }
        )
    }
}
