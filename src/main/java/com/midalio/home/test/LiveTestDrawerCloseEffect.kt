/*
 * Closes the given drawer, suspending until its animation finishes.
 */
package com.midalio.home.test

import androidx.compose.material3.DrawerState

class LiveTestDrawerCloseEffect(
    private val drawerState: DrawerState
) {
    suspend operator fun invoke() {
        drawerState.close()
    }
}
