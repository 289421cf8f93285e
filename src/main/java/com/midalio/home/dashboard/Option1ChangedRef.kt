/*
 * Wraps the dashboard view model's onOption1Changed handler as a Boolean callback, forwarding each
 * value unchanged.
 */
package com.midalio.home.dashboard

import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class Option1ChangedRef(
    private val viewModel: DashboardViewModel
) : (Boolean) -> Unit {

    override fun invoke(option: Boolean) {
        viewModel.onOption1Changed(option)
    }
}
