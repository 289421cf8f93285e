package com.selvario.components.edittext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.premade.buttons.PasswordVisibilityToggleButton
import com.selvario.components.text.STextView
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * A customizable text input field built on top of [BasicTextField].
 *
 * This composable provides a single-line text field with support for:
 * - Custom leading and trailing icons
 * - Optional prefix text shown before the input
 * - Placeholder text
 * - Built-in password visibility toggle (when [KeyboardType.Password] is used)
 * - Keyboard configuration including [ImeAction]
 *
 * @param modifier [Modifier] applied to the text field itself.
 * @param value The current text value displayed in the field.
 * @param label Label text; currently not displayed.
 * @param placeholder Optional placeholder text shown when the field is empty.
 * @param isEnabled Whether the field is enabled and editable.
 * @param keyboard Determines the soft keyboard type (Text, Password, Email, etc.).
 * @param onValueChange Invoked with the new text value whenever user types.
 * @param isDisabled When true, the surrounding container becomes clickable and calls [onFilledClickListener].
 * @param onFilledClickListener Invoked when the container is clicked while [isDisabled] is true.
 * @param trailingIcon Optional composable for the trailing icon (e.g., search icon, clear button).
 * @param leadingIcon Optional composable for the leading icon (e.g., email icon, lock icon).
 * @param preText Optional text shown before the input area.
 * @param onTrailingIconClicked Invoked when the trailing icon is clicked.
 * @param imeAction Keyboard IME action (e.g. Next, Done). Defaults to [ImeAction.Next].
 *
 * @see ImeAction for keyboard action configuration.
 */
@Composable
fun SEditText(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    placeholder: String? = null,
    isEnabled: Boolean = true,
    keyboard: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit = {},
    isDisabled: Boolean = false,
    onFilledClickListener: () -> Unit = {},
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    preText: String? = null,
    onTrailingIconClicked: () -> Unit = {},
    imeAction: ImeAction = ImeAction.Next,
) {
    val focusRequester = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }
    // Visibility survives configuration changes through rememberSaveable, so a revealed password
    // stays revealed after rotation. Focus is not saved and starts false again.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }

    // Derived UI states
    val isPasswordField = keyboard == KeyboardType.Password
    val iconSize = 32.dp
    val horizontalPadding = 16.dp
    val shape = RoundedCornerShape(12.dp)
    val shadow = 2.dp

    // Text style using the theme's onBackground color
    val textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onBackground)

    // The caller's modifier is applied to the text field, not the outer Column. widthIn(max =
    // 450.dp) comes before fillMaxWidth, so the field fills the available width up to 450dp. The
    // focus requester is attached before the focus listener so both track the same node.
    val stableModifier = modifier
        .widthIn(max = 450.dp)
        .fillMaxWidth()
        .heightIn(min = 60.dp)
        .focusRequester(focusRequester)
        .onFocusChanged { focusState ->
            isFocused = focusState.isFocused
        }

    // Keyed on keyboard and imeAction, so a new KeyboardOptions is built only when one of them
    // changes.
    val keyboardOptions = remember(keyboard, imeAction) {
        KeyboardOptions.Default.copy(
            keyboardType = keyboard,
            imeAction = imeAction
        )
    }

    // isDisabled only makes the surrounding container clickable. Editing is still governed by
    // isEnabled, so the field stays editable unless isEnabled is also false.
    val columnField = if (isDisabled) {
        Modifier.sClickable {
            onFilledClickListener()
        }
    } else {
        Modifier
    }

    Column (
        modifier = columnField,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = stableModifier,
            enabled = isEnabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            visualTransformation = if (isPasswordField && !isPasswordVisible) {
                // Masking applies only to Password fields that have not been toggled visible.
                // Every other keyboard type shows plain text.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            cursorBrush = SolidColor(MaterialTheme.colorScheme.onBackground),
            decorationBox = { innerField ->

                val boxModifier = Modifier
                    .shadow(
                        elevation = shadow,
                        shape = shape,
                        ambientColor = Color.Black.copy(alpha = 0.03f)
                    )
                    .clip(shape)
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .fillMaxWidth()

                Row (
                    modifier = boxModifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Leading Icon
                    if (leadingIcon != null) {
                        // The leading icon is confined to a centred 32dp box after 16dp of start
                        // padding, whatever size the icon itself requests.
                        Box (
                            modifier = Modifier
                                .padding(start = horizontalPadding)
                                .size(iconSize),
                            contentAlignment = Alignment.Center
                        ) {
                            leadingIcon()
                        }
                    }

                    // Uses the same style as the input text so the prefix lines up with it. It
                    // only gets 4dp of start padding, since the text box adds its own.
                    preText?.let {
                        val iconStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onBackground)
                        STextView(text = it, style = iconStyle, modifier = Modifier
                            .padding(start = 4.dp))
                    }

                    // Text + Placeholder
                    Box (
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = horizontalPadding,
                                top = 4.dp,
                                end = if (isPasswordField || trailingIcon != null) 0.dp else horizontalPadding,
                                bottom = 4.dp,
                            ),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder shows only while the value is empty and the placeholder
                        // is neither null nor empty. It disappears on the first typed character.
                        if (value.isEmpty() && !placeholder.isNullOrEmpty()) {
                            STextView(
                                text = placeholder,
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.outline
                            )
                        }
                        // The decoration box must call innerField exactly once. It is drawn after
                        // the placeholder so the cursor and typed text sit on top of it.
                        innerField()
                    }

                    // Password toggle
                    if (isPasswordField) {
                        // The password toggle takes precedence: when the keyboard is Password,
                        // trailingIcon and onTrailingIconClicked are ignored. The text box's end
                        // padding drops to 0 in this case, because the 44dp box supplies the
                        // spacing.
                        Box (
                            modifier = Modifier
                                .size(44.dp)
                                .sClickable {
                                    // Flipping this state recomposes the field, which switches the
                                    // visual transformation. The underlying value is not touched.
                                    isPasswordVisible = !isPasswordVisible
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            PasswordVisibilityToggleButton(
                                isPasswordVisible = isPasswordVisible
                            )
                        }
                    }

                    // Trailing icon
                    else if (trailingIcon != null) {
                        // The whole 44dp box is the click target, not just the icon, so small
                        // icons still get a usable touch area.
                        Box (
                            modifier = Modifier
                                .size(44.dp)
                                .sClickable {
                                    onTrailingIconClicked()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            trailingIcon()
                        }
                    }
                }
            }
        )
    }
}

@Preview
@Composable
private fun SEditTextPreview() {

    // An empty value makes the preview show the placeholder.
    SEditText(
        value = "",
        label = "Email",
        placeholder = "someone@mail.example",
        onValueChange = {},
    )
}
