/*
 * Wraps Material 3's ModalBottomSheet so that the content lambda receives the sheet state and a
 * coroutine scope, letting the content expand or hide its own sheet.
 */
package com.selvario.components.bottomsheet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * By default it remembers a sheet state that allows the half-expanded position and a
 * composition-bound scope; passing in your own lets outside code control the same sheet.
 */
@Composable
fun SBottomSheet(
    modifier: Modifier = Modifier,
    onDismissListener: () -> Unit = {},
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    ),
    scope: CoroutineScope = rememberCoroutineScope(),
    content: @Composable (SheetState, CoroutineScope) -> Unit = {_, _ ->  }
) {
    ModalBottomSheet(
        onDismissRequest = onDismissListener,
        modifier = modifier,
        sheetState= sheetState,
        containerColor = containerColor
    ) {
        // Hands over the same state instance given to ModalBottomSheet, so suspend calls launched
        // in the scope act on this sheet.
        content(sheetState, scope)
    }
}
