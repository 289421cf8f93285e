/*
 * Binds a row index to toggle as a no-argument action.
 */
package com.midalio.home.categories.newsecond

class ChapterWithTestsToggleAction(
    private val toggle: (index: Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        toggle(index)
    }
}
