/*
 * Renders a button label as one centred line of 16sp normal-weight Poppins text, coloured with the
 * style's primaryColor; longer labels are cut at one line rather than wrapping.
 */
package alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.PoppinsFont
import app.navigation.ThemesFactory

internal class ButtonContent(private val style: ThemesFactory, private val label: String) {
    /**
     * Declared as a RowScope extension operator, so it can only be invoked from inside a Row scope
     * such as a button's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = label,
            modifier = Modifier,
            color = style.primaryColor,
            fontSize = 16.sp,
            fontFamily = PoppinsFont.poppins,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
