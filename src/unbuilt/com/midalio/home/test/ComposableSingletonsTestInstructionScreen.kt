/*
 * Keeps the re-attempt dialog's title, message and button labels as single shared composable
 * lambdas. The title and message are scope-free Function2 values, and the two button labels are
 * RowScope Function3 values.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.selvario.components.text.STextView

// Shared composable lambdas for the re-attempt dialog of the test instruction screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TestInstructionScreenKt` {
  internal val `lambda$_1286435293`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1286435293, false) @Composable { ->
    STextView(
        text = "Re-Attempt Test",
        )
  } as Function2<Composer, Int, Unit>

  internal val `lambda$_31653276`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -31653276, false) @Composable { ->
    STextView(
        text = "Are you sure? You want to re-attempt test",
        )
  } as Function2<Composer, Int, Unit>

  /**
   * Negative choice in onBackground at 0.6 alpha, dimmer than the live test screen's 0.8, so it
   * reads as secondary next to the full-strength Yes.
   */
  internal val `lambda$113758`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      113758, false) @Composable { it: RowScope ->
    STextView(
        text = "No",
        textColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        )
  } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Affirmative choice uses full onBackground rather than primary, unlike the Yes label on the
   * live test screen.
   */
  internal val `lambda$1785517020`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1785517020, false) @Composable { it: RowScope ->
    STextView(
        text = "Yes",
        textColor = MaterialTheme.colorScheme.onBackground,
        )
  } as Function3<RowScope, Composer, Int, Unit>
}
