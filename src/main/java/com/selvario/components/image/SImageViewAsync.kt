/*
 * Loads an image from a string model through Coil's AsyncImage, centered and scaled as the caller
 * asks. An optional square size in dp is added after the caller's modifier, and a preview renders
 * one sample URL.
 */
package com.selvario.components.image

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun SImageViewAsync(
    image: String,
    modifier: Modifier = Modifier,
    size: Int? = 24,
    contentScale: ContentScale = ContentScale.Crop
) {
    // Null adds no size constraint, while the default 24 gives a 24.dp square. This is chained
    // after the caller's modifier, so a size set there comes first.
    val sizeInDP = if (size != null) Modifier.Companion.size(size.dp) else Modifier.Companion
    AsyncImage(
        model = image,
        contentDescription = "",
        alignment = Alignment.Center,
        contentScale = contentScale,
        modifier = modifier.then(sizeInDP),

    )
}

@Preview
@Composable
private fun SImageViewAsyncInternetPreview() {
    SImageViewAsync("http://images.example/assets/hero-img-1.jpg")
}
