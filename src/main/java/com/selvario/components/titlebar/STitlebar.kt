/*
 * Lays out a screen header with a content area below it. The bar has a back arrow, an optional
 * centred title and one end slot, which holds either a trailing icon or a Submit text button.
 * Under the bar come an optional loading spinner and an optional content column. Everything
 * arrives through parameters and click callbacks. The only state kept is the scroll position,
 * which is remembered only while content is supplied.
 */
package com.selvario.components.titlebar

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_left
import com.selvario.components.button.STextButton
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * horizontalAlignment, horizontalPadding, verticalPadding and isScrollable affect only the content
 * column, never the bar itself.
 */
@Composable
fun STitleBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onBackClicked: () -> Unit = {},
    verticalPadding: Dp = 0.dp,
    isLoading: Boolean = false,
    horizontalPadding: Dp = 16.dp,
    isScrollable: Boolean = true,
    trailingIcon: Painter? = null,
    onTrailingIconClicked: (() -> Unit)? = null,
    onSubmitClicked: (() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // statusBarsPadding keeps the bar below the system status bar, while width fills the parent.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back button, title and end slot are stacked in this one Box, and each positions
        // itself with its own align call.
        Box(
            Modifier
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The back button is drawn even when onBackClicked is left as its default no-op.
            Box(
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(4.dp)
                    .size(48.dp)
                    .sClickable {
                        onBackClicked.invoke()
                    }, contentAlignment = Alignment.Center
            ) {
                SIconView(
                    painterResource(Res.drawable.arrow_left),
                    modifier = Modifier.align(Alignment.Center),
                    contentDescription = "Go Back"
                )
            }

            // The 48dp inset on both sides keeps the single-line title clear of the back button
            // and the end slot. Because the inset is symmetric, the title stays centred on the
            // full bar width.
            title?.let {
                STextView(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 48.dp, end = 48.dp)
                        .align(Alignment.Center),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // The icon needs both a painter and a callback. For example, a painter with a null
            // onTrailingIconClicked shows no icon, and a non-null onSubmitClicked would then get
            // the slot.
            val showTrailingIcon = trailingIcon != null && onTrailingIconClicked != null
            // The submit action only takes the end slot when no trailing icon is shown
            val showSubmitAction = onSubmitClicked != null && !showTrailingIcon
            // The two non-null assertions inside this block depend on showTrailingIcon having
            // already checked both values.
            if (showTrailingIcon) {
                Box(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(4.dp)
                        .size(48.dp)
                        .sClickable { onTrailingIconClicked!!.invoke() },
                    contentAlignment = Alignment.Center
                ) {
                    SIconView(
                        painter = trailingIcon!!,
                        contentDescription = "Trailing action",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
            if (showSubmitAction) {
                STextButton(
                    text = "Submit",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    onClick = { onSubmitClicked!!.invoke() }
                )
            }
        }
        // The spinner box sits between the bar and the content and asks for the full remaining
        // size. The content is still composed while loading.
        if (isLoading) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgress()
            }
        }
        content?.let {
            // The scroll state exists only inside this let. If content switches to null and back,
            // the state is dropped and the scroll position resets to the top.
            val scrollState = rememberScrollState()
            // imePadding comes before verticalScroll, so the keyboard shrinks the scrolling
            // viewport instead of being scrolled along with the items. When isScrollable is false,
            // then(Modifier) adds nothing.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .then(
                        if (isScrollable) Modifier.verticalScroll(scrollState) else Modifier
                    ),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = horizontalAlignment
            ) {
                content()
                // The spacer's height is the navigation-bar inset, so the last item can scroll
                // clear of the system navigation bar. The 32dp spacedBy gap also comes before it.
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * All defaults are used here, so the preview shows only the back arrow with no title, end action,
 * spinner or content.
 */
@Preview
@Composable
private fun STitleBarPreview() {
    STitleBar()
}
