package com.selvario.components.filterchip

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvario.components.filterchip.data.SChipData
import com.selvario.components.text.STextView

/**
 * A composable function that displays a row of filter chips.
 *
 * This function takes a list of [SChipData] objects, each representing a chip,
 * and an initial selected index. It renders them in a [LazyRow], allowing for
 * horizontal scrolling. When a chip is clicked, it updates the selected index
 * and invokes the [onChipSelected] callback with the index of the clicked chip.
 *
 * @param options A list of [SChipData] objects, where each object defines the properties of a chip,
 * such as its title and whether it should be displayed.
 * @param initiallySelectedIndex The index of the chip that should be initially selected.
 * @param onChipSelected A callback invoked when a chip is selected. It provides the index
 * of the selected chip as a parameter ([Int]).
 */
@Composable
fun SFilterChips(
    options: List<SChipData>,
    initiallySelectedIndex: Int,
    onChipSelected: (Int) -> Unit
) {
    // Not keyed, so initiallySelectedIndex is read only on first composition; later changes to it
    // are ignored while this stays in composition.
    val selectedIndexState = remember { mutableStateOf(initiallySelectedIndex) }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Indexes are positions in the full options list, so hidden chips still use up an index
        // and the callback reports that same position.
        itemsIndexed(options) { index, item ->
            if (item.shouldShow) {
                // If the stored index is out of range or points at a hidden chip, no chip shows as
                // selected.
                val isSelected = selectedIndexState.value == index

                val chipColors = FilterChipDefaults.elevatedFilterChipColors(
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    containerColor = Color(0xFFE8F1FF), // Light background
                    selectedContainerColor = MaterialTheme.colorScheme.primary,
                )
                // Remember the onClick lambda per index and callback
                val onClick = remember(index, onChipSelected) {
                    {
                        // Update the selected state
                        selectedIndexState.value = index
                        // Then invoke the callback
                        onChipSelected(index)
                    }
                }
                // Clicking the chip that is already selected keeps it selected and still invokes
                // onChipSelected.
                ElevatedFilterChip(
                    selected = isSelected,
                    onClick = onClick,
                    label = {
                        STextView(
                            item.title,
                            color = Color.Unspecified
                        )
                    },
                    modifier =
                        Modifier
                            .padding(horizontal = 4.dp)
                            .height(48.dp),
                    colors = chipColors,
                    shape = CircleShape
                )
                // Added after every visible chip, including the last. With the 4dp side padding,
                // chips sit 16dp apart and 12dp trails the last one.
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}
