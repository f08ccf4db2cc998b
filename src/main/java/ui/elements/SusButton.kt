/*
 * Wraps the Material Button so that it draws by default as a transparent, flat, rounded button
 * whose content takes the theme's primary color. Every parameter is passed unchanged to Button, so
 * callers can override any default.
 */
package ui.elements

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

/**
 * These defaults differ from ButtonDefaults: elevation is zero at rest and when pressed, and
 * corners are rounded at 30 percent. The background stays transparent whether the button is
 * enabled or not, and disabled content uses the theme color at half alpha, so alpha 1.0 becomes
 * 0.5.
 */
@Composable
fun SusButton(
    theme: ThemesFactory,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(defaultElevation = 0.dp,
        pressedElevation = 0.dp),
    shape: Shape = RoundedCornerShape(30),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent,
        contentColor = theme.primaryColor,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = theme.primaryColor.copy(alpha = 0.5f)),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // The theme is read only to build the default colors, so passing a custom colors value means
    // the theme has no effect.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}
