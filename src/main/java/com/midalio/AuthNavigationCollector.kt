package com.midalio

import androidx.navigation.NavHostController
import com.selvario.auth.AuthGraph
import com.selvario.network.di.AuthManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects Boolean auth-state and, when the emitted value is `true`, navigates to
 * [AuthGraph] with the back stack popped, then resets [AuthManager].
 */
internal class AuthNavigationCollector(
    private val navController: NavHostController
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Null and false do nothing.
        if (value == true) {
            navController.navigate(AuthGraph) {
                // Clears the whole back stack so Back cannot return to earlier screens.
                popUpTo(0)
            }
            AuthManager.reset()
        }
    }
}
