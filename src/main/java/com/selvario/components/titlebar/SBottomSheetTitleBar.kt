/*
 * Renders a bottom-sheet header: a full-width box holding an optional centred title, then, only
 * when content is supplied, a vertically scrolling column of that content. The column pads for the
 * keyboard, spaces its children 32dp apart and ends with a spacer sized to the navigation bar
 * inset.
 */
package com.selvario.components.titlebar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView
import org.jetbrains.compose.ui.tooling.preview.Preview

@JvmName("SBottomSheetTitleBar")
@Composable
fun SBottomSheetTitleBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // The caller's modifier reaches only this title box; the column below is emitted beside it, so
    // the enclosing layout decides how the two are placed.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        title?.let {
            STextView(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                style = MaterialTheme.typography.titleSmall,
                textAlign = TextAlign.Center
            )
        }
    }
    // With null content only the title box is emitted, and no scroll state is remembered.
    if (content == null) return
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        content(this)
        // The spacer takes the navigation bar's height, so the last item can scroll clear of it;
        // spacedBy also adds 32dp before it.
        Spacer(Modifier.navigationBarsPadding())
    }
}

@JvmName("SBottomSheetTitleBarPreview")
@Preview
@Composable
private fun SBottomSheetTitleBarPreview() {
    // With every default, both title and content are null, so only an empty full-width box
    // renders.
    SBottomSheetTitleBar()
}
