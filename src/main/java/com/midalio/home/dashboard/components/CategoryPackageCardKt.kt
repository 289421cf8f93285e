package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvario.components.text.STextView

/**
 * The RowScope receiver limits callers to a Row, such as a button's content lambda, though the
 * body uses no RowScope members.
 */
@Composable
fun RowScope.continueLearningButtonContent() {
    STextView(
        text = "Continue Learning",
        style = MaterialTheme.typography.labelMedium.copy(fontSize = 14.sp),
        textAlign = TextAlign.Center,
        color = Color(0xFFBF1D18)
    )
}

@Composable
fun categoryLabelContent() {
    Text(
        text = "CATEGORY",
        style = MaterialTheme.typography.labelSmall.copy(
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.06.sp
        ),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp)
    )
}
