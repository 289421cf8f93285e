/*
 * File-private function object whose call does nothing and returns Unit.
 */
package com.midalio.home.categories.fourth

private object CategoryFourthNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
