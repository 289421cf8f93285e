/*
 * Shows a profile dialog for university, college, passed year, roll number and three interests,
 * all held in DashboardViewModel flows. Each field reads a collected flow and writes changes back
 * through the view model's update methods, so what the user sees is always the view model's state.
 * The college shown is derived: the current college if it belongs to the chosen university, else
 * the name at the saved college index if that does, else empty. SAVE stores that college's index
 * and calls onDismiss. Every choice goes through SSelectionDropdown, a read-only field with a
 * menu.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * viewModel defaults to the DashboardViewModel Koin provides for the current ViewModelStoreOwner,
 * so the dialog shares that instance with the owner's other screens unless the caller passes one.
 */
@Composable
fun DataDialog(onDismiss: () -> Unit, viewModel: DashboardViewModel = koinViewModel()) {
    // Each collectAsState recomposes the dialog whenever its flow emits, so field updates
    // round-trip through the view model before they appear.
    val university by viewModel.university.collectAsState()
    val college by viewModel.college.collectAsState()
    val passedYear by viewModel.passedYear.collectAsState()
    val rollNumber by viewModel.rollNumber.collectAsState()
    val isOption1Checked by viewModel.isOption1Checked.collectAsState()
    val isOption2Checked by viewModel.isOption2Checked.collectAsState()
    val isOption3Checked by viewModel.isOption3Checked.collectAsState()

    // Erasing the value if selected college belongs to previously selected university
    // if last selected college belongs to current university, presenting that college name
    val newCollege = run {
        // This is read on every recomposition, so a new index from SAVE takes
        // effect the next time the dialog is built.
        val lastCollegeIndexFromPrefs =
            viewModel.lastCollegeIndex

        // Order matters: a college already valid for this university wins over the
        // saved one. The -1 check must come before indexing, because -1 is what
        // SAVE stores when no known college was chosen.
        if (college in AdmissionOptions.getCollegeListByUniversity(university)) {
            // Example: when university A lists [X, Y], college X is shown as X. After a switch to
            // B the flow still holds X, which isn't in B's list, so the saved index is tried next.
            college
        } else if (lastCollegeIndexFromPrefs != -1 && AdmissionOptions.collegeNames[lastCollegeIndexFromPrefs] in AdmissionOptions.getCollegeListByUniversity(
                university
            )) {
            // Example: a saved index whose name is in B's list shows that name. A saved -1, or a
            // name not in B's list, leaves the field empty.
            AdmissionOptions.collegeNames[lastCollegeIndexFromPrefs]
        } else {
            ""
        }
    }

    // onDismissRequest is empty, so tapping outside or pressing back does nothing. SAVE is the
    // only way to close the dialog. It stores the index of the shown college in
    // AdmissionOptions.collegeNames, or -1 from indexOf when that college is not in the list.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = {
                    viewModel.updateLastCollegeIndex(
                        indexOfCollege = AdmissionOptions.collegeNames.indexOf(
                            newCollege
                        )
                    )
                    onDismiss()
                },
                content = {
                    Text(
                        text = "SAVE",
                        style = h5,
                        color = Color.Black
                    )
                }
            )
        },
        title = { Text(text = "PROFILE") },
        text = {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // All fields sit in a single item, so the form scrolls as one block.
                item {
                    // Picking a university doesn't reset viewModel.college; the college shown
                    // below is derived again on the next recomposition instead.
                    SSelectionDropdown(
                        selectedOption = university,
                        selectionOptions = AdmissionOptions.universityNames,
                        defaultOption = "University",
                        onOptionSelected = { viewModel.updateUniversity(it) },
                    )

                    Spacer(modifier = Modifier.size(12.dp))

                    // The displayed value comes from newCollege, which can differ from
                    // viewModel.college until the user picks an option from this menu.
                    SSelectionDropdown(
                        selectedOption = newCollege,
                        selectionOptions = AdmissionOptions.getCollegeListByUniversity(
                            university
                        ),
                        defaultOption = "College",
                        onOptionSelected = { viewModel.updateCollege(it) },
                    )

                    Spacer(modifier = Modifier.size(12.dp))

                    // The year list is rebuilt from AdmissionOptions.getPassedYearList on every
                    // recomposition.
                    SSelectionDropdown(
                        selectedOption = passedYear,
                        selectionOptions = AdmissionOptions.getPassedYearList(),
                        defaultOption = "Passed Exam Year",
                        onOptionSelected = { viewModel.updatePassedYear(it) },
                    )

                    Spacer(modifier = Modifier.size(12.dp))

                    // The roll number is free text and is passed to the view model on every
                    // keystroke.
                    OutlinedTextField(
                        value = rollNumber,
                        onValueChange = { viewModel.updateRollNumber(it) },
                        label = { Text("College Roll Number") },
                        singleLine = true,
                        maxLines = 1,
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.size(12.dp))

                    Text(
                        text = "SELECT YOUR INTEREST",
                        style = body2,
                    )

                    // Option 1, 2 and 3 map to these three rows in this order, so reordering the
                    // rows changes which flag each label sets.
                    CheckboxRow(
                        text = "Cooperate Law",
                        isChecked = isOption1Checked,
                        onCheckedChange = {
                            viewModel.updateIsOption1Checked(isChecked = it)
                        }
                    )

                    CheckboxRow(
                        text = "Constitutional Law",
                        isChecked = isOption2Checked,
                        onCheckedChange = {
                            viewModel.updateIsOption2Checked(isChecked = it)
                        }
                    )

                    CheckboxRow(
                        text = "Criminal Law",
                        isChecked = isOption3Checked,
                        onCheckedChange = {
                            viewModel.updateIsOption3Checked(isChecked = it)
                        }
                    )
                }
            }
        }
    )
}

/**
 * The field is read-only and its onValueChange is empty, so the value only changes through
 * onOptionSelected. selectedOption is shown as given, even if it is not in selectionOptions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SSelectionDropdown(
    selectedOption: String,
    selectionOptions: List<String>,
    defaultOption: String,
    onOptionSelected: (String) -> Unit
) {
    // Each dropdown instance remembers its own open state, so opening one never opens another.
    val expandedState = remember {
        // The menu starts closed. remember keeps this state across recompositions, but it goes
        // back to closed if the dropdown leaves the composition.
        mutableStateOf(false)
    }

    // exposed dropdown menu
    ExposedDropdownMenuBox(
        expanded = expandedState.value,
        onExpandedChange = { expandedState.value = it },
        content = {
            // text field
            OutlinedTextField(
                value = selectedOption,
                onValueChange = { },

                label = {
                    Text(text = defaultOption)
                },
                readOnly = true,
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = expandedState.value
                    )
                },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            )

            // menu
            ExposedDropdownMenu(
                expanded = expandedState.value,
                onDismissRequest = {
                    expandedState.value = false
                },
                modifier = Modifier
                    .exposedDropdownSize(matchTextFieldWidth = true)
            ) {
                // looping through each option and creating item in menu
                selectionOptions.forEach { option ->

                    DropdownMenuItem(
                        text = { Text(text = option) },
                        onClick = {
                            onOptionSelected(option)

                            // change expanded to false
                            expandedState.value = false
                        }
                    )
                }
            }
        }
    )
}
