/*
 * Shows a contact card for one ContactResponseSubWrapper: a banner image, the package name and the
 * mobile number are stacked at the top, and the contact buttons are pushed to the bottom of a
 * full-size column. Each button is drawn only when its matching contactData field is non-empty,
 * and its onClick comes from an action built with the UriHandler and wrapper (the Viber one also
 * takes the view model). Null text and image values become empty strings, so every slot is still
 * laid out.
 */
package com.midalio.home.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.image_viber
import astra.composeapp.generated.resources.image_whatsapp

import com.selvario.components.button.SIconButton
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.home.ui.contact.ContactViewModel
import com.selvario.models.content.ContactResponseSubWrapper

import org.jetbrains.compose.resources.painterResource

@Composable
fun ContactScreenContent(wrapper: ContactResponseSubWrapper, handler: UriHandler, model: ContactViewModel) {
    // Both text styles are read once from the theme, and the community button reuses titleMedium.
    val titleSmall = MaterialTheme.typography.titleSmall
    val titleMedium = MaterialTheme.typography.titleMedium
    Box {
        Column(modifier = Modifier.padding(8.dp).fillMaxSize()) {
            // The 90.dp banner has only its top corners rounded, so it forms the card's header.
            SImageViewAsync(wrapper.bannerImage?:"",
                modifier = Modifier.fillMaxWidth()
                    .height(90.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                )
            // The package name is capped at two lines so a long name cannot push the number down.
            STextView(wrapper.packageName?:"",
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 6.dp),
                style = titleMedium,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = 2
            )
            STextView(wrapper.contactData?.mobile?:"",
                modifier = Modifier.fillMaxWidth(),
                style = titleSmall,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onBackground
            )
            // Because the column fills the screen, this weighted spacer takes up all remaining
            // height and puts the button row at the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top) {
                // isNullOrEmpty catches both a null contactData and a null or empty URL. For
                // example, a null contactData makes the chain yield null, the negated check is
                // false, and no Viber button is drawn.
                if (!wrapper.contactData?.viberUrl.isNullOrEmpty()) {
                    SIconButton(icon = painterResource(Res.drawable.image_viber),
                        colorFilter = null,
                        onClick = OpenViberAction(handler, wrapper, model)
                    )
                }
                if (!wrapper.contactData?.whatsappUrl.isNullOrEmpty()) {
                    SIconButton(icon = painterResource(Res.drawable.image_whatsapp), colorFilter = null, onClick = OpenWhatsappAction(handler, wrapper))
                }
                // This checks the same mobile field shown as text above, so an empty number gives
                // blank text and no call button.
                if (!wrapper.contactData?.mobile.isNullOrEmpty()) {
                    SIconButton(icon = Icons.Rounded.Phone, onClick = CallAction(wrapper))
                }
            }

            // The community button sits in its own centred row below the others and appears only
            // when communityUrl is set.
            if (!wrapper.contactData?.communityUrl.isNullOrEmpty()) {
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top) {
                        // Copying titleMedium keeps its other settings but fixes the text to black
                        // at 13.sp, whatever the theme.
                        SSecondaryButton("Join Community", textStyle = titleMedium.copy(color = Color.Black, fontSize = 13.sp), onClick = OpenCommunityAction(handler, wrapper) )
                }
            }
        }
    }
}
