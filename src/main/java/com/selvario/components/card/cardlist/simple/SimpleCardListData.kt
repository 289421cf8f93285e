/*
 * Describes one card list entry: id, title, image URL and optional painter.
 */
package com.selvario.components.card.cardlist.simple

import androidx.compose.ui.graphics.painter.Painter

data class SimpleCardListData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val imageRes: Painter? = null
)
