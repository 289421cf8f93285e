/*
 * Renders a fixed-width dashboard card for one Course, using two small composables for the
 * Continue Learning label and the CATEGORY tag. Null Course fields fall back to empty text or a
 * price of zero. The price sets both the price line and the buy button's wording, while
 * isPurchased picks which button appears.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.models.home.Course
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
 * Declared on RowScope, so it can only be called where a RowScope receiver is in scope, such as
 * the OutlinedButton content below.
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

/**
 * Takes no data, so the tag always reads CATEGORY whatever the package's category is.
 */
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

/**
 * One package of the dashboard: banner, category label, name, price and validity; a bought package
 * offers Continue Learning, any other Buy Now (or Get it for Free at price 0). The card itself opens
 * the package details.
 */
@Composable
fun CategoryPackageCard(
    packageData: Course,
    onBuyClicked: () -> Unit,
    onContinueLearningClicked: () -> Unit,
    onPackageCardClicked: () -> Unit,
) {
    // The 260 dp width minus 8 dp of padding on each side leaves exactly 244 dp, which matches the
    // banner width below.
    SCard(modifier = Modifier.width(260.dp), onClick = onPackageCardClicked) {
        Column(modifier = Modifier.padding(8.dp)) {
            // A null banner becomes an empty string, so the image call is still made.
            SImageViewAsync(
                image = packageData.bannerImage ?: "",
                modifier = Modifier.width(244.dp).height(120.dp),
                size = null
            )
            categoryLabelContent()
            STextView(
                text = packageData.packageName ?: "",
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 2
            )
            // A missing discount price counts as 0.0, so such a package shows as Free and gets the
            // Get it for Free button.
            val price = packageData.packageDiscountprice ?: 0.0
            // Price 499.0 with valid 6 and period Months gives "Rs. 499.0 | 6 Months". A null
            // validity drops the whole suffix, while a null valid or period only leaves blanks
            // around the remaining part.
            STextView(
                text = (if (price <= 0.0) "Free" else "Rs. $price") +
                        (packageData.validity?.let { " | ${it.valid ?: ""} ${it.period ?: ""}" } ?: ""),
                style = MaterialTheme.typography.bodySmall
            )
            // A purchased package always shows Continue Learning, even when it is free; the price
            // only changes the label of the unpurchased button.
            if (packageData.isPurchased) {
                OutlinedButton(onClick = onContinueLearningClicked) { continueLearningButtonContent() }
            } else {
                Button(onClick = onBuyClicked) { Text(if (price <= 0.0) "Get it for Free" else "Buy Now") }
            }
        }
    }
}
