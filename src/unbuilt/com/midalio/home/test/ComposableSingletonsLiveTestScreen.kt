/*
 * Holds single shared instances of the text lambdas used by the live test screen's dialogs. Each
 * is built once with composableLambdaInstance and handed to callers as a plain Function2 or
 * Function3 value. The Function3 forms take a RowScope receiver, so they fit Row-based slots such
 * as button content. The Function2 forms fit slots with no scope.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.selvario.components.text.STextView

// Shared composable lambdas for the dialog buttons and texts of the live test screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$LiveTestScreenKt` {
  /**
   * Affirmative label in the theme's primary color, so it stands out against the dimmed negative
   * label below.
   */
  internal val `lambda$1532238819`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1532238819, false) @Composable { it: RowScope ->
    STextView(
        text = "Yes",
        textColor = MaterialTheme.colorScheme.primary,
        )
   } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Negative label in onBackground at 0.8 alpha, which is lighter than the full text color.
   */
  internal val `lambda$1012077962`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      1012077962, false) @Composable { it: RowScope ->
    STextView(
        text = "No",
        textColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
        )
   } as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$1749118880`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1749118880, false) @Composable { ->
    STextView(
        text = "Confirm",
        )
   } as Function2<Composer, Int, Unit>

  internal val `lambda$_1273316518`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      -1273316518, false) @Composable { it: RowScope ->
    STextView(
        text = "Ok",
        textColor = MaterialTheme.colorScheme.primary,
        )
   } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Emits no UI, so any slot given this lambda renders empty.
   */
  internal val `lambda$419720089`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      419720089, false) @Composable { ->
  } as Function2<Composer, Int, Unit>

  internal val `lambda$989991895`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      989991895, false) @Composable { ->
    STextView(
        text = "Published soon",
        )
  } as Function2<Composer, Int, Unit>
}
