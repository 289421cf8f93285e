/*
 * Holds a single shared lazy-grid item lambda that draws a 24 dp tall spacer. Keeping it in an
 * object lets every grid reuse the same instance instead of allocating a new lambda each time.
 */
package com.midalio.home.contact

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsContactScreenKt {
  internal val supportFooterSpacer: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
  }
}
