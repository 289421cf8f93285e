/*
 * Renders the live test at a given index of a lazy list as a bordered card. Tests not flagged for
 * home display produce no UI. The others get a top gap and a border colour chosen by whether
 * students are allowed. Each card also gets a click handler built from the shared UI state and
 * navigation callback, and a body drawn by LiveTestCardContent with the given date locale.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvario.common.handler.uistate.CommonUiState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selvario.components.card.SCard
import com.selvario.models.content.StudyTestResponse

import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

class LiveTestItemContent(
    private val items: List<StudyTestResponse>,
    private val commonUiState: State<CommonUiState>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val customFormatLocale: NepaliDateLocale
) {

    @Composable
    operator fun invoke(
        levelScope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]

        // A null flag counts as false, so the test is skipped and this index emits nothing.
        if (item.shouldShowOnHome == true) {
            Spacer(Modifier.padding(top = 16.dp))

            // A true shouldAllowStudents selects the first border colour; false or null selects
            // the second.
            SCard(
                modifier = Modifier.padding(horizontal = 16.dp),
                // fully transparent container
                backgroundColor = Color(0xFF11AC5C).copy(alpha = 0f),
                borderColor = if (item.shouldAllowStudents == true)
                    Color(0xFF1B243B)
                else
                    Color(0xFFDDDFEC),
                onClick = remember(commonUiState, item, goTestInstructionScreen) {
                    // Rebuilt only when commonUiState, item or goTestInstructionScreen changes, so
                    // recompositions otherwise reuse the same handler.
                    OpenLiveTestInstruction(
                        commonUiState,
                        item,
                        goTestInstructionScreen
                    )
                },
                content = {
                    LiveTestCardContent(
                        item,
                        commonUiState,
                        customFormatLocale,
                    )
                }
            )
        }
    }
}
