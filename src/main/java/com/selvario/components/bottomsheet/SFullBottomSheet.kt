/*
 * Shows a Material 3 modal bottom sheet stretched to full height, defaulting to a state that skips
 * the half-open stop. The content lambda receives that same state and a coroutine scope, so it can
 * hide or expand the sheet itself.
 */
package com.selvario.components.bottomsheet

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

@Composable
fun SFullBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    scope: CoroutineScope = rememberCoroutineScope(),
    onDismissListener: () -> Unit = {},
    content: @Composable (SheetState, CoroutineScope) -> Unit = {_, _ ->}
) {
    // onDismissRequest only notifies; the caller must stop composing this sheet for it to go away.
    ModalBottomSheet(modifier = modifier.fillMaxHeight(), onDismissRequest = onDismissListener, sheetState = sheetState) {
        content(sheetState, scope)
    }
}
