/*
 * Adapts a per-item span lambda into the index-based span callback a lazy grid expects, running
 * the lambda inside the grid's span scope.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanProvider(
    private val span : LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items : List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override operator fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // An index outside items throws, so the list must match the grid's item count.
        val item = items[index]
        return with(scope) { span(item) }
    }
}
