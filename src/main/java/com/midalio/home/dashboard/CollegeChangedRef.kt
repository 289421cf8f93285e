/*
 * Wraps the dashboard view model's onCollegeChanged handler as a String callback, forwarding each
 * value unchanged.
 */
package com.midalio.home.dashboard

import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class CollegeChangedRef(
    private val viewModel: DashboardViewModel
) : (String) -> Unit {

    override fun invoke(college: String) {
        viewModel.onCollegeChanged(college)
    }
}
