/*
 * Renders a registration form that holds no state of its own: the caller supplies every field
 * value and gets each edit back through a callback. Qualifications come in as objects but the
 * dropdown shows only their names, so a selected index is mapped back to that entry's id and name
 * before being reported. Gender choices come from the shared listOfGender.
 */
package com.midalio.auth.register.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.midalio.auth.register.data.listOfGender
import com.selvario.components.dropdown.SSelectionDropdown
import com.selvario.components.edittext.SEditText
import com.selvario.models.auth.signup.QualResponse

@Composable
fun RegisterForm(
    modifier: Modifier = Modifier,
    firstNameValueText: String = "",
    emailValueText: String = "",
    genderValueText: String = "",
    qualificationValue: String = "",
    passwordValueText: String = "",
    confirmPasswordValueTest: String = "",
    listOfQualification: List<QualResponse>? = null,
    onQualificationSelectionChanged: (String, String) -> Unit = { id: String, name: String -> },
    onGenderSelectionChanged: (String) -> Unit = {},
    onEmailValueChange: (String) -> Unit = {},
    onFirstNameValueChange: (String) -> Unit = {},
    onConfirmPasswordValueChange: (String) -> Unit = {},
    onPasswordValueChange: (String) -> Unit = {},
) {

    // Maps each qualification to its name, with a null name becoming an empty string. The result
    // is rebuilt only when a different list instance is passed. A null list yields an empty list.
    val listOfStringQualification = remember(key1 = listOfQualification){
        derivedStateOf { listOfQualification?.let { it.map { it.name.orEmpty()} } ?: emptyList() }
    }

    val onQualificationItemSelected: (Int) -> Unit = remember(
        key1 = onQualificationSelectionChanged,
        key2 = listOfQualification,
        key3 = listOfStringQualification
        ){
        // The names list is built by mapping over the same list, so one index points at the same
        // entry in both. For example, index 1 of [(id "a", name "BSc"), (id null, name "MSc")]
        // reports ("", "MSc").
        return@remember { index ->
            val id = listOfQualification?.let { it[index].id.orEmpty() } ?: ""
            onQualificationSelectionChanged(id, listOfStringQualification.value[index])
        }
    }

    val onGenderItemSelected: (Int) -> Unit = remember(onGenderSelectionChanged){
        // Uses the same listOfGender that the gender dropdown below displays, so the index
        // reported by that dropdown matches an entry here.
        return@remember { index ->
            onGenderSelectionChanged(listOfGender[index])
        }
    }

    // Stacks the fields vertically with 16dp between them, centred horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SEditText(
            placeholder = "Full name",
            value = firstNameValueText,
            onValueChange = onFirstNameValueChange
        )

        SEditText(
            placeholder = "E-mail",
            value = emailValueText,
            keyboard = KeyboardType.Email,
            imeAction = ImeAction.Done,
            onValueChange = onEmailValueChange
        )

        SEditText(
            placeholder = "Password",
            value = passwordValueText,
            keyboard = KeyboardType.Password,
            onValueChange = onPasswordValueChange
        )

        SEditText(
            placeholder = "Confirm password",
            value = confirmPasswordValueTest,
            keyboard = KeyboardType.Password,
            imeAction = ImeAction.Done,
            onValueChange = onConfirmPasswordValueChange
        )

        // Shows qualificationValue as the current selection. Reading .value here makes this call
        // recompose when the derived names change.
        SSelectionDropdown(
            value = qualificationValue,
            hint = "Select qualification",
            listOfItems = listOfStringQualification.value,
            onItemSelected = onQualificationItemSelected
        )

        // No hint is passed, so this dropdown uses SSelectionDropdown's default hint.
        SSelectionDropdown(
            value = genderValueText,
            listOfItems = listOfGender,
            onItemSelected = onGenderItemSelected
        )
    }
}
