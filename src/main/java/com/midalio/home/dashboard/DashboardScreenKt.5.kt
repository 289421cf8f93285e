package com.midalio.home.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Content of the selection dropdown's box: a read-only text field showing the current choice
// (or the default when nothing is selected) and the menu listing all options.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.DropdownContent(
    selectedOption: String,
    defaultOption: String,
    expanded: MutableState<Boolean>,
    selectionOptions: List<String>,
    onOptionSelected: (String) -> Unit,
) {
    // An empty selection counts as none, so the field shows the default instead of a blank value.
    val displayText = selectedOption.ifEmpty { defaultOption }
    // menuAnchor ties the menu's position and the field's tap-to-expand behaviour to this text
    // field.
    val menuAnchor = Modifier.menuAnchor().fillMaxWidth()

    OutlinedTextField(
        value = displayText,
        // The field is read-only; typed changes are ignored.
        onValueChange = remember { { _: String -> } },
        modifier = menuAnchor,
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        colors = ExposedDropdownMenuDefaults.textFieldColors(),
    )

    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
    ) {
        for (option in selectionOptions) {
            // The click lambda is remembered per option and callback, so a new onOptionSelected or
            // a changed list entry gets a fresh handler instead of a stale one.
            DropdownMenuItem(
                text = { Text(option) },
                onClick = remember(onOptionSelected, option) {
                    {
                        onOptionSelected(option)
                        // The menu closes only after the choice is reported.
                        expanded.value = false
                    }
                },
            )
        }
    }
}
