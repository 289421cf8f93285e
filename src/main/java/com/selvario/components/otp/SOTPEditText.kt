/*
 * Builds a code input from a BasicTextField whose decoration draws otpLength bordered boxes, each
 * showing one character of value. Input is cleaned before it reaches the caller, and the boxes
 * draw from the caller's value, so the caller must store what onValueChange gives and pass it
 * back.
 */
package com.selvario.components.otp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/**
 * A one-time-code field drawn as one box per digit. Only digits are taken, up to [otpLength]; onValueChange gets
 * the code and whether it is complete. The modifier (and so a focus requester) goes on the text field.
 */
@Composable
fun SOTPEditText(
    value: String,
    onValueChange: (otp: String, isValid: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    otpLength: Int = 6,
) {
    // Non-digits are dropped and the rest is cut to otpLength: pasting "12a34567" with length 6
    // gives "123456" and isValid true.
    BasicTextField(
        value = value,
        onValueChange = { input ->
            val otp = input.filter { it.isDigit() }.take(otpLength)
            onValueChange(otp, otp.length == otpLength)
        },
        modifier = modifier,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The box at index value.length, which is the next one to fill, gets a thicker
                // primary border. With value "12" that is the third box, and with a full code no
                // box is highlighted.
                repeat(otpLength) { index ->
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .border(
                                width = if (index == value.length) 2.dp else 1.dp,
                                color = if (index == value.length) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.outline,
                                shape = RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Boxes past the end of value show empty text.
                        STextView(
                            text = value.getOrNull(index)?.toString() ?: "",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                    }
                }
            }
        }
    )
}
