/*
 * Draws a single row with an icon on the left and, 16 dp to its right, a left-aligned column
 * holding an optional title above the main text, with the icon centred vertically against that
 * column.
 */
package com.midalio.home.description.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_star

import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView

import org.jetbrains.compose.resources.painterResource

/**
 * The icon defaults to the star drawable and the text style to the ambient LocalTextStyle; that
 * style is applied only to the main text, while the title keeps STextView's own default style.
 */
@Composable
fun ListingCard(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(Res.drawable.icon_star),
    textStyle: TextStyle = LocalTextStyle.current,
    titleText: String? = null,
) {
    // The caller's modifier goes on this outer Row only.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The size is passed as a plain Int.
        SIconView(
            painter = painter,
            size = 32
        )
        Spacer(Modifier.width(16.dp))
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            // When titleText is null no title is emitted, so the column holds just the main text.
            titleText?.let {
                STextView(
                    text = it,
                )
            }
            // The main text is always drawn, even when it is empty.
            STextView(
                text = text,
                style = textStyle
            )
        }
    }
}
