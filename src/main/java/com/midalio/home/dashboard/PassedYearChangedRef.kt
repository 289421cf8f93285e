/*
 * Wraps the dashboard view model's onPassedYearChanged handler as a String callback, forwarding
 * each value unchanged.
 */
package com.midalio.home.dashboard

import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class PassedYearChangedRef(
    private val viewModel: DashboardViewModel
) : (String) -> Unit {

    override fun invoke(passedYear: String) {
        viewModel.onPassedYearChanged(passedYear)
    }
}
