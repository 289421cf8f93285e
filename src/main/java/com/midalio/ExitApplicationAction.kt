/*
 * Private ApplicationScope helper that ends the Compose application through exitApplication.
 */
package com.midalio

import androidx.compose.ui.window.ApplicationScope

private fun ApplicationScope.exitApplicationAction() {
    exitApplication()
}
