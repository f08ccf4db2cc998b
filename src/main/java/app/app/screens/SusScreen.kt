package app.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.ThemesFactory
import sus.test.myapp.R
import app.theme.PoppinsFont
import ui.applyBrushToMask

// A free SUS points button with an icon, a title, a bonus line and an arrow, always framed
// by a border; when withBorder is set it is clickable and drawn in the theme colour, else gray.
@Composable
fun FreeSusPointsButton(
    theme: ThemesFactory,
    onClick: () -> Unit,
    mainText: String,
    additionalText: String,
    @DrawableRes iconRes: Int,
    size: Dp = 50.dp,
    withBorder: Boolean = true,
    modifier: Modifier
) {
    // This id must match the key in inlineContent below, or the check icon is not drawn.
    val checkIconId = "checkIconId"

    // Each ref name here must match a layoutId string on a child below; a child whose id matches
    // nothing gets no constraints.
    val constraints = ConstraintSet {
        val imageIcon = createRefFor("imageIcon")
        val textName = createRefFor("textName")
        val textSusPointsBonus = createRefFor("textSusPointsBonus")
        val arrowImage = createRefFor("arrowImage")

        constrain(imageIcon) {
            start.linkTo(parent.start, 16.dp)
            centerVerticallyTo(parent)
        }

        constrain(textName) {
            start.linkTo(imageIcon.end, 16.dp)
            top.linkTo(imageIcon.top)
        }

        // The bonus line shares the title's start edge, so both texts stay left-aligned as the
        // icon size changes.
        constrain(textSusPointsBonus) {
            start.linkTo(textName.start)
            top.linkTo(textName.bottom, 4.dp)
        }

        constrain(arrowImage) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end, 20.dp)
        }
    }

    // The spaces around additionalText keep a gap before the text and before the inline icon.
    val annotatedString = buildAnnotatedString {
        append(" $additionalText ")
        appendInlineContent(checkIconId)
    }

    // The 20.sp placeholder matches the 20.sp font size, so the icon scales with the user's text
    // size setting.
    val inlineContent = mapOf(
        Pair(
            checkIconId,
            InlineTextContent(
                Placeholder(
                    width = 20.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                )
            ) { id ->
                CheckLabel(iconRes = R.drawable.sus_x_xhdpi)
            }
        )
    )

    // Only this branch is clickable; indication = null means no ripple on press. The caller's
    // modifier comes after the border, so any padding it adds falls inside the frame.
    val buttonModifier = if (withBorder) {
        Modifier
            .background(Color.Transparent, RoundedCornerShape(20))
            .border(2.dp, SolidColor(theme.backgroundColor), RoundedCornerShape(20))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .then(modifier)
    } else {
        Modifier
            .background(Color.Transparent, RoundedCornerShape(20))
            .border(2.dp, SolidColor(theme.backgroundColor), RoundedCornerShape(20))
            .then(modifier)
    }

    ConstraintLayout(
        constraints,
        modifier = buttonModifier
    ) {

        // Every tinted child uses the same colour choice, so the whole button goes gray together
        // when withBorder is false.
        Image(
            modifier = Modifier.layoutId("imageIcon").applyBrushToMask(
                SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)
            ).size(size),
            painter = painterResource(iconRes),
            contentDescription = null
        )

        Text(
            modifier = Modifier.layoutId("textName")
                .applyBrushToMask(SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)),
            text = mainText,


            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PoppinsFont.poppins

        )

        Text(


            text = annotatedString,


            modifier = Modifier.layoutId("textSusPointsBonus")
                .applyBrushToMask(SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PoppinsFont.poppins,
            inlineContent = inlineContent
        )


        // The arrow is a fixed 40.dp and ignores the size parameter.
        Image(
            modifier = Modifier.layoutId("arrowImage").applyBrushToMask(
                SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)
            ).size(40.dp),
            painter = painterResource(R.drawable.arrow_right_xxhdpi),
            contentDescription = null
        )
    }

}
