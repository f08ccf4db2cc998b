/*
 * Builds a fixed-height top bar in a ConstraintLayout whose ConstraintSet is picked by headerType.
 * Its children carry the ids "back_button", "middle_text" and "additional_buttons", which the
 * chosen set has to reference for them to be placed. The back arrow is painted through
 * applyBrushToMask with the theme background colour and calls onBack on click. The title uses the
 * primary colour and is cut to one line with an ellipsis.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import sus.test.myapp.R

/**
 * Screen header: back button, title and, when [onSave] is given, a ready button on the right.
 * [headerType] names the layout: "back_button_middle_text", "back_button_middle_text_1additional_button"
 * or "back_button_middle_text_additional_buttons".
 */
@Composable
fun Header(
    text: String,
    modifier: Modifier = Modifier,
    theme: ThemesFactory,
    headerType: String,
    onBack: () -> Unit,
    onSave: (() -> Unit)? = null
) {
    // Any other string throws during composition, so a mistyped type fails the screen instead of
    // falling back. The first two cases pass their value to ConstraintSet, while the third is used
    // as it stands.
    val constraints = when (headerType) {
        "back_button_middle_text" -> ConstraintSet(ReviewConstraintSet)
        "back_button_middle_text_1additional_button" -> ConstraintSet(HeaderConstraintSet2)
        "back_button_middle_text_additional_buttons" -> ToolbarConstraints
        else -> throw Exception("Unsupported header type $headerType")
    }
    // The caller's modifier is chained after the full width and TopBarHeight, so it adds to them,
    // for example a layoutId, and the fixed height comes first in the chain.
    ConstraintLayout(
        constraints,
        modifier = Modifier.fillMaxWidth().height(LayoutDefaults.TopBarHeight).then(modifier)
    ) {
        Image(
            painter = painterResource(id = R.drawable.back_arrow_white),
            contentDescription = "Back button",
            modifier = Modifier
                .layoutId("back_button")
                .size(24.dp)
                .clickable { onBack() }
                .applyBrushToMask(SolidColor(theme.backgroundColor))
        )
        Text(
            text = text,
            modifier = Modifier.layoutId("middle_text"),
            color = theme.primaryColor,
            fontSize = LayoutDefaults.TitleFontSize,
            fontWeight = LayoutDefaults.TitleFontWeight,
            fontFamily = PoppinsFont.poppins,
            textAlign = LayoutDefaults.TitleAlignment,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Whether the ready button appears depends only on onSave, whatever headerType was chosen,
        // so callers keep the two in step.
        if (onSave != null) {
            AdditionalHeaderMenu(theme = theme, modifier = Modifier.layoutId("additional_buttons"), onReady = onSave)
        }
    }
}
