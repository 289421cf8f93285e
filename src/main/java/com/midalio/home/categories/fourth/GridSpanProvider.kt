/*
 * Adapts a span function that inspects an item into the index-based span callback a lazy grid
 * expects, by looking the item up in a fixed list.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridSpanProvider(
    private val span:(LazyGridItemSpanScope,Any?)-> GridItemSpan,
    private val items:List<Any?>
):(LazyGridItemSpanScope,Int) ->GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws, so the list must match the grid's item count.
        return span(scope,items[index])
    }

}
