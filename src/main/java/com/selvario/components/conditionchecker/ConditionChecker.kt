/*
 * Draws a vertical checklist in which each condition shows a circle icon next to its text. Each
 * entry's isValid flag alone picks the icon, the icon tint and the text color, and entries are
 * stacked in list order, 8dp apart.
 */
package com.selvario.components.conditionchecker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.check_circle
import astra.composeapp.generated.resources.check_circle_solid
import com.selvario.components.conditionchecker.data.ConditionData
import com.selvario.components.conditionchecker.data.ConditionText
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintInvalid
import com.selvario.components.utils.iconTintValid
import com.selvario.components.utils.textTintInvalid
import com.selvario.components.utils.textTintValid
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * With the default empty list, the Column is emitted with no children, so nothing visible is
 * drawn.
 */
@Composable
internal fun ConditionChecker(
    conditions: List<ConditionData> = listOf()
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // One Row is drawn per list entry in the given order, so a duplicated entry shows twice.
        conditions.forEachIndexed { index, conditionData ->
            Row (
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A met condition gets the solid circle and an unmet one gets the outlined circle.
                val painterResource = if (conditionData.isValid) {
                    painterResource(Res.drawable.check_circle_solid)
                } else {
                    painterResource(Res.drawable.check_circle)
                }

                // This icon centers itself vertically, overriding the Row's Top alignment, while
                // the text beside it stays top-aligned.
                SIconView(
                    painter = painterResource,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    size = 16,
                    colorFilter = if (conditionData.isValid) iconTintValid() else iconTintInvalid()
                )
                // The color follows the same isValid flag as the icon tint, so the icon and text
                // always switch together.
                STextView(
                    text = conditionData.condition.text,
                    style = MaterialTheme.typography.labelSmall,
                    color = if (conditionData.isValid) textTintValid() else textTintInvalid()
                )
            }
        }
    }
}

/**
 * A single unmet condition previews the outlined icon with both invalid tints.
 */
@Preview
@Composable
fun ConditionCheckerPreview() {
    ConditionChecker(
        conditions = listOf(
            ConditionData(
                isValid = false,
                condition = ConditionText(
                    "Condition 1"
                )
            )
        )
    )
}
