package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.navigation.ThemesFactory
import app.theme.PoppinsFont

/**
 * Button content showing the current label in bold.
 */
fun ButtonLabelText(
    labelState: MutableState<String>,
    theme: ThemesFactory,
): @Composable RowScope.() -> Unit = {
    Text(
        text = labelState.value,
        style = TextStyle(
            color = theme.textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins,
        ),
    )
}
