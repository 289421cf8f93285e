/*
 * Wraps Material 3's exposed dropdown: a read-only outlined field anchors a menu. The menu's open
 * state lives here, while the shown value stays with the caller. Selecting an item reports its
 * index and closes the menu, and the caller must then pass the new text back as value.
 */
package com.selvario.components.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.selvario.components.text.STextView

/**
 * A read-only field that opens a list of [listOfItems]; [onItemSelected] gets the index of the chosen one.
 * [hint] labels the field.
 */
@Composable
fun SSelectionDropdown(
    value: String,
    hint: String = "Select",
    listOfItems: List<String>,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        // Typing is ignored, because the field is read-only and onValueChange does nothing.
        // menuAnchor ties the menu's position, and the tap that opens the menu, to this field.
        OutlinedTextField(
            value = value,
            onValueChange = { },
            label = { STextView(text = hint) },
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
        )
        // Tapping outside closes the menu, and the menu's width matches the text field. An empty
        // list opens an empty menu.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.exposedDropdownSize(matchTextFieldWidth = true)
        ) {
            // The index refers to listOfItems as it was passed in, so the caller maps it back to
            // its own data; choosing the second entry reports 1.
            listOfItems.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { STextView(text = item) },
                    onClick = {
                        onItemSelected(index)
                        expanded = false
                    }
                )
            }
        }
    }
}
