/*
 * Supplies a desktop variant of the image file picker that renders nothing and never calls either
 * callback.
 */
package com.selvario.components.imagepicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap

@Composable
fun FilePickerDialog(
    shouldShow: Boolean,
    onFileSelected: (ImageBitmap, ByteArray) -> Unit,
    onDismissRequest: () -> Unit
) {
    // No file picker on desktop
}
