/*
 * Draws a full-width tappable row with an optional leading icon, a title stacked over a caption in
 * the middle, and a trailing arrow. The caller's modifier comes first, then click handling, a 40
 * dp minimum height and full width, so the row keeps at least that height even when title and
 * caption are both null.
 */
package com.selvario.components.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

@Composable
fun SDescriptionItem(
    titleText: String? = null,
    caption: String? = null,
    icon: Painter? = null,
    shouldMakeClickable: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The click handler is attached here whatever shouldMakeClickable is; that flag only decides
    // whether the trailing arrow is drawn.
    Box(
        modifier
            .sClickable(onClick = onClick)
            .heightIn(min = 40.dp)
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                // With a null icon, both the icon and its 24 dp gap are skipped, so the text
                // starts right at the 24 dp horizontal padding.
                icon?.let{
                    SIconView(it, size = 16)
                    Spacer(Modifier.width(24.dp))
                }

                // weight(1f) gives the text column all the width left over after the icon and the
                // arrow, which pushes the arrow against the end edge.
                Column (
                    modifier = Modifier.weight(1f)
                ){
                    titleText?.let{
                        STextView(
                            text = it,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // The caption uses the onBackground color at 70% alpha, so it reads as
                    // secondary to the title.
                    caption?.let{
                        STextView(
                            text = it,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
                        )
                    }
                }

                // Trailing
                if (shouldMakeClickable){
                    SIconView(painterResource(Res.drawable.right_arrow))
                }
            }
        }
    }
}
