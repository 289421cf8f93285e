/*
 * Renders one contact entry of a lazy grid as a fixed-height card. The grid calls invoke with an
 * item index, which selects the wrapper from items. That wrapper goes, with the URI handler and
 * view model, to ContactScreenContent, which draws the card's body.
 */
package com.midalio.home.contact

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.home.ui.contact.ContactViewModel
import com.selvario.models.content.ContactResponseSubWrapper

class ContactItemContent(
  private val items: List<ContactResponseSubWrapper>,
  private val urlHandler: UriHandler,
  private val viewModel: ContactViewModel,
) {
  @Composable
  public operator fun invoke(scope: LazyGridItemScope, it: Int) {
    // Indexes items directly, so the index must be below items.size or the lookup throws.
    val wrapper = items[it]
    // The card is 300 dp tall and full width, with a 3 dp shadow in a 12 dp rounded shape and a
    // border at 7% alpha. Its onClick is the remembered NoOpAction, so tapping the card itself
    // does nothing.
    SCard(
      modifier = Modifier.Companion
        .height(300.dp)
        .fillMaxWidth()
        .shadow(elevation = 3.dp, shape = RoundedCornerShape(12.dp)),
      backgroundColor = MaterialTheme.colorScheme.surfaceContainer,
      borderColor = Color(4285897727L).copy(alpha = 0.07f),
      onClick = remember { NoOpAction },
    ) {
      ContactScreenContent(wrapper, urlHandler, viewModel)
    }
  }
}
