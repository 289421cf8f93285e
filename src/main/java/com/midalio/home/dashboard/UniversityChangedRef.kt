/*
 * Wraps the dashboard view model's onUniversityChanged handler as a String callback, forwarding
 * each value unchanged.
 */
package com.midalio.home.dashboard

import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class UniversityChangedRef(
    private val viewModel: DashboardViewModel
) : (String) -> Unit {

    override fun invoke(university: String) {
        viewModel.onUniversityChanged(university)
    }
}
