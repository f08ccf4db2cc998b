/*
 * Wraps a basic text field's inner content in the Material decoration box. It reads the current
 * string from the state and sets transparent background and indicator colors, with the palette's
 * primary color for the cursor, disabled label and placeholder. It then passes these, with no top
 * or bottom padding, to the box, whose placeholder slot shows the hint through
 * PlaceholderTextLambda.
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

class AlertTextFieldLambda(
    val state: MutableState<String>,
    val palette: ThemesFactory,
    val hint: String,
    val textSize: Int
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
            val defaults = TextFieldDefaults
            val value = state.value ?: ""
            val none = VisualTransformation.None
            val colors = defaults.textFieldColors(
                backgroundColor = Color.Transparent, cursorColor = palette.primaryColor,
                focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent,
                disabledLabelColor = palette.primaryColor, placeholderColor = palette.primaryColor
            )
            // The interaction source is remembered, so one instance is created on the first pass
            // and reused on later recompositions.
            val source = remember { MutableInteractionSource() }
            val padding = defaults.textFieldWithoutLabelPadding(top = 0.dp, bottom = 0.dp)
            // By position the arguments are: enabled and single-line both true, no visual
            // transformation, the remembered source, no error, and no label. The slot after the
            // placeholder is empty, and so is the one after that, so only the placeholder is
            // filled.
            defaults.TextFieldDecorationBox(
                value, innerTextField, true, true, none, source, false, null,
                { PlaceholderTextLambda(hint, textSize)() },
                null, null, colors = colors, contentPadding = padding
            )
    }
}
