/*
 * Adapts a span function that takes an item into the index-based span lambda a lazy grid expects,
 * by looking each index up in the fixed items list.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class CategorySecondGridSpan(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(p1, items[index])
    }
}
