/*
 * Holds ready-made composable lambdas for the dashboard screen: a wait dialog body, spacers for
 * lazy lists, and short text labels. Each lambda is stored once in a val of an internal object, so
 * callers pass the same instance each time instead of creating a new lambda. The receiver types
 * decide where each one fits: LazyItemScope lambdas go in lazy list item slots, and the RowScope
 * one goes in row-based content slots.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selvario.components.text.STextView

internal object ComposableSingletonsDashboardScreen {
  // Dialog content shown while joining a class
  internal val lambda1938825311: @Composable () -> Unit = {
      ->
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(AlertDialogDefaults.containerColor, AlertDialogDefaults.shape),
    ) {
      // Padding is on the column inside the background box, so the dialog colour and shape also
      // cover the 16 dp margin. spacedBy puts 16 dp between each pair of children.
      Column(
          modifier =
              Modifier
                  .padding(16.dp),
          verticalArrangement =
              Arrangement.spacedBy(
                  16.dp,
              ),
          horizontalAlignment = Alignment.CenterHorizontally
      ) {
        STextView(
            text = "Joining Zoom Class. Please wait...",
            style = MaterialTheme.typography.titleMedium,
        )
        STextView(
            text = "Please make sure you have stable Internet Connection",
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        // This fixed 24 dp, full-width strip gives the spinner a set area to centre in.
        Box(
            modifier =
                Modifier
                    .height(24.dp)
                    .fillMaxWidth(),
        ) {
          // The track uses the same colour at 20% alpha, so a faint full ring sits behind the
          // solid moving arc.
          CircularProgressIndicator(
              modifier = Modifier.size(24.dp).align(Alignment.Center),
              color = MaterialTheme.colorScheme.onBackground,
              trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
          )
        }
      }
    }
  }

  /**
   * Padding on an empty spacer makes it 24 dp tall, which leaves blank space at that point in the
   * list.
   */
  internal val lambda1654421914: @Composable LazyItemScope.() -> Unit = {
      ->
    Spacer(
        modifier = Modifier.padding(bottom = 24.dp),
    )
  }

  internal val rollNumberLabel: @Composable () -> Unit = {
    Text(text = "Roll Number")
  }

  /**
   * The RowScope receiver lets this label be passed as row-based slot content, such as a button's
   * content.
   */
  internal val doneLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Done")
  }

  internal val rollNumberPrefix: @Composable () -> Unit = {
    Text(text = "33-2082-")
  }

  internal val academicDialogTitle: @Composable () -> Unit = {
    Text(
        text = "Provide Your Information for the record",
    )
  }

  /**
   * The spacer sets only a width, so it adds 16 dp across and no height.
   */
  internal val lambda1257559826: @Composable LazyItemScope.() -> Unit = {
      ->
    Spacer(
        modifier = Modifier.width(16.dp),
    )
  }
}
