/*
 * Decorates the alert's input field. It wraps the inner text field in Material's
 * TextFieldDecorationBox, which shows the hint through BigTextContent while the state text is
 * empty. The background and both indicator lines are transparent, and the cursor and placeholder
 * use the theme's primary color. Vertical padding is set to zero so the text fits inside a short
 * field that draws its own border.
 */
package alert

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

class AlertTextFieldDecoration(
    val state: MutableState<String>,
    val theme: ThemesFactory,
    val hint: String,
    val flags: Int,
) {
    /**
     * The opt-in is needed because TextFieldDecorationBox is marked as experimental Material API.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The value passed in decides whether the placeholder shows. The singleLine and visual
        // transformation settings mirror the field this decoration wraps.
        TextFieldDefaults.TextFieldDecorationBox(
            value = state.value ?: "",
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = remember { MutableInteractionSource() },
            isError = false,
            placeholder = { BigTextContent(hint)() },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = theme.primaryColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledLabelColor = theme.primaryColor,
                placeholderColor = theme.primaryColor,
            ),
            contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                top = 0.dp,
                bottom = 0.dp
            )
        )
    }
}
