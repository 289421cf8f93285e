/*
 * Draws a screen header as a column placed below the status bar. First comes a fixed-height row
 * that stacks an optional back button, an optional centred title and any extra top content in one
 * Box. Below it are an optional loading spinner and then the caller's content. The back button
 * appears only when onBackClicked is non-null, the title only when title is non-null, and the
 * spinner only when isLoading is true.
 */
package com.selvario.components.titlebar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_left

import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView

import org.jetbrains.compose.resources.painterResource

/**
 * topContents defaults to an empty lambda rather than null, so it is invoked unless a caller
 * passes null explicitly.
 */
@Composable
fun SSimpleTitleBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onBackClicked: (() -> Unit)? = null,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = 16.dp,
    topContents: (@Composable () -> Unit)? = { },
    isLoading: Boolean = false,
    lazyGrid: (LazyGridScope.() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {


    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // The 48dp height includes the 12dp bottom padding, so the children are laid out in the
        // 36dp left above it.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth().padding(bottom = 12.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            onBackClicked?.let {
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .padding(4.dp)
                        .size(48.dp)
                        .sClickable(
                            onClick = {
                                onBackClicked()
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    SIconView(
                        painter = painterResource(Res.drawable.arrow_left),
                        modifier = Modifier.align(Alignment.Center),
                        contentDescription = "Go Back"
                    )
                }
            }


            // The title fills the row but is inset 48dp on both sides, so it stays centred and
            // clear of the back button; maxLines = 1 keeps it in the row.
            title?.let {
                STextView(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(start = 48.dp, end = 48.dp),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // This is drawn last in the Box, so where it overlaps the back button or title it is
            // drawn on top of them.
            topContents?.invoke()
        }


        // The spinner box takes the full size the column allows and centres the spinner in it,
        // ahead of content.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgress()
            }
        }

        // The content is drawn whether or not isLoading is true.
        content()
    }
}
