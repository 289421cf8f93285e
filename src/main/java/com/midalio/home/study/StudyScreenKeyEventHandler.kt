/*
 * Turns a press of the R key into a refresh request on the study view model.
 */
package com.midalio.home.study

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key

import com.selvario.home.ui.study.viewmodel.StudyViewModel

class StudyScreenKeyEventHandler(
    private val viewModel: StudyViewModel
): (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown is matched, so one press refreshes once instead of again on KeyUp;
        // returning true marks the event consumed.
        if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
            viewModel.hitOnRefresh()
            return true
        }
        return false
    }
}
