/*
 * Keeps the subjective test screen's composable lambdas as one-time instances, built through
 * composableLambdaInstance and cast to Function2 or Function3 so callers can pass them as ordinary
 * slot content. Two lambdas render nothing and one draws a full-width progress card. The other
 * three are RowScope labels whose color is passed as Color.Unspecified rather than a theme color.
 */
package com.midalio.home.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

// Shared composable lambdas for the upload dialog and buttons of the subjective test screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SubjectiveTestScreenKt` {
  /**
   * Emits no UI, leaving any slot it fills empty; the lambda below has the same body but its own
   * key.
   */
  internal val `lambda$_177938995`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -177938995, false) @Composable { ->
  } as Function2<Composer, Int, Unit>

  internal val `lambda$1719066438`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1719066438, false) @Composable { ->
  } as Function2<Composer, Int, Unit>

  /**
   * Full-width card painted with the dialog defaults' container color and shape, so it matches a
   * standard alert dialog surface.
   */
  internal val `lambda$1510812592`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1510812592, false) @Composable { ->
    Box(
        modifier = Modifier.fillMaxWidth().background(
            AlertDialogDefaults.containerColor,
            AlertDialogDefaults.shape,
            ),
        )
    {
      // Pads 16dp on every side and wraps the row's width, so the spinner and text stay grouped in
      // the middle rather than stretching across the card.
      Row(
          modifier = Modifier.padding(all = 16.dp).wrapContentWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically,
          ) {
        CircularProgressIndicator()
        // Keeps a 16dp gap between the spinner and the label, the same as the row padding.
        Spacer(modifier = Modifier.width(16.dp))
        STextView(
            text = "Uploading...",
            fontStyle = MaterialTheme.typography.bodyLarge,
            )
      }
    }
  } as Function2<Composer, Int, Unit>

  internal val `lambda$138354515`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      138354515, false) @Composable { it: RowScope ->
    STextView(
        text = "Checking",
        textColor = Color.Unspecified,
        )
  } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1197102556`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1197102556, false) @Composable { it: RowScope ->
    STextView(
        text = "Given",
        textColor = Color.Unspecified,
        )
  } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Like the two labels above, this takes a RowScope receiver, so it can only be placed in a
   * Row-scoped slot.
   */
  internal val `lambda$605091507`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      605091507, false) @Composable { it: RowScope ->
    STextView(
        text = "Submit",
        textColor = Color.Unspecified,
        )
  } as Function3<RowScope, Composer, Int, Unit>
}
