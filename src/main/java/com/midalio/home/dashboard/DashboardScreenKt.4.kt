package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

// Scrollable body of the data dialog: study details, roll number and class choices.
@Composable
private fun DataDialogContent(
    viewModel: DashboardViewModel,
    university: State<String>,
    college: State<String>,
    passedYear: State<String>,
    rollNumber: State<String>,
    isOption1Checked: State<Boolean>,
    isOption2Checked: State<Boolean>,
    isOption3Checked: State<Boolean>
) {
    // Scrolls because the roll number field can appear and push the content past the dialog
    // height.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SSelectionDropdown(
            selectedOption = university.value,
            selectionOptions = viewModel.universityOptions,
            defaultOption = "Select University",
            onOptionSelected = viewModel::onUniversitySelected
        )
        SSelectionDropdown(
            selectedOption = college.value,
            selectionOptions = viewModel.collegeOptions,
            defaultOption = "Select College Name",
            onOptionSelected = viewModel::onCollegeSelected
        )
        SSelectionDropdown(
            selectedOption = passedYear.value,
            selectionOptions = viewModel.passedYearOptions,
            defaultOption = "Select Bachelor's pass year",
            onOptionSelected = viewModel::onPassedYearSelected
        )

        // The roll number is only asked for once a completed pass year is chosen.
        if (passedYear.value.isNotEmpty() && passedYear.value != "Not completed yet") {
            // The number keyboard is only a hint to the input method; every edit reaches
            // onRollNumberChanged as typed.
            OutlinedTextField(
                value = rollNumber.value,
                onValueChange = { newText -> viewModel.onRollNumberChanged(newText) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Roll Number") },
                prefix = { Text("#") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        Divider(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            "Joined Lex Nepal on",
            style = MaterialTheme.typography.titleSmall
        )
        // Each checkbox is bound to its own flag and handler, so any number of them can be checked
        // at once.
        CheckboxRow(
            "\u0969\u0969 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption1Checked.value,
            viewModel::onOption1CheckedChange
        )
        CheckboxRow(
            "\u0969\u0968 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption2Checked.value,
            viewModel::onOption2CheckedChange
        )
        CheckboxRow(
            "\u0969\u0967 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption3Checked.value,
            viewModel::onOption3CheckedChange
        )
    }
}

/**
 * Dropdown that shows defaultOption until a value is chosen and reports picks through
 * onOptionSelected.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SSelectionDropdown(
    selectedOption: String,
    selectionOptions: List<String>,
    defaultOption: String,
    onOptionSelected: (String) -> Unit
) {
    // Each dropdown keeps its own open state, so the three menus open and close independently.
    var expanded by remember { mutableStateOf(false) }
    // An empty selection shows the placeholder instead, but the placeholder is never passed back
    // to onOptionSelected, so an empty string stays the "nothing chosen" value that the roll
    // number check relies on.
    val displayText = if (selectedOption.isEmpty()) defaultOption else selectedOption

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Read-only with a no-op onValueChange, so the shown text changes only through a menu
        // pick.
        TextField(
            value = displayText,
            onValueChange = {},
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor()
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // An empty option list opens a menu with no items.
            selectionOptions.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    }
                )
            }
        }
    }
}
