/*
 * Compose widgets for a screen of SUS point offers: a tappable line of dots that picks one billing
 * offer, a hand-drawn round close button, and a bordered button for free points. The two
 * canvas-drawn widgets store their own pixel size in remembered state from onGloballyPositioned
 * and read it back while drawing or handling taps, so their geometry follows the last layout.
 * BillingOfferLine holds no selection of its own: the caller keeps the chosen offer id and passes
 * a setter, and the line maps dot index to id on tap and id back to index when drawing.
 */
package app.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import sus.test.myapp.R
import app.theme.PoppinsFont
import app.ui.applyBrushToMask

/**
 * Draws numberOfBillingPlans ring dots along the vertical middle, joined by thick segments, with a
 * filled dot inside the ring whose index matches billingOfferId. Indices 0 to 5 map to the same
 * six ids in the tap handler and the draw block, so the two tables must be edited together.
 */
@Composable
fun BillingOfferLine(
    theme: ThemesFactory,
    numberOfBillingPlans: Int = 5,
    billingOfferId: String,
    setBillingOfferId: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // Pixel size of the canvas, filled in after layout. The draw block and the tap handler read
    // these rather than the draw size, and writing them makes the canvas redraw with the new
    // values.
    val currentWidth = remember { mutableStateOf(0) }
    val currentHeight = remember { mutableStateOf(0) }

    // At least two plans are required because every dot position divides by numberOfBillingPlans -
    // 1.
    if(numberOfBillingPlans < 2)
        throw Exception("It's not a line! numberOfBillingPlans must be >= 2")

    Canvas(
        modifier = Modifier
            .onGloballyPositioned {
                currentWidth.value = it.size.width
                currentHeight.value = it.size.height
            }
            .pointerInput(Unit) {
                // The tap handler repeats the dot position formula from the draw block, so taps
                // line up with the drawn dots. Each dot accepts taps within half the line height
                // on either side of its center, which is the ring radius. The size is read at tap
                // time, so it is always the current one.
                detectTapGestures(
                    onTap = { position: Offset ->
                        val maxWidth = currentWidth.value.toFloat()
                        val maxHeight = currentHeight.value.toFloat()
                        val marginSide = maxWidth / 2
                        // first dot lying within half the line height of the tap
                        val index = (0 until numberOfBillingPlans).indexOfFirst { i ->
                            val dotOffsetPosition = (i * maxWidth / (numberOfBillingPlans - 1) - marginSide) / (maxHeight + maxWidth) * maxWidth + marginSide
                            // With W=300 and H=20, dot 0 is centered at 9.4 and takes taps from
                            // about -0.6 to 19.4. A tap in a gap between dots matches nothing,
                            // gives index -1 and changes nothing.
                            dotOffsetPosition in position.x - maxHeight / 2..position.x + maxHeight / 2
                        }
                        if(index > -1) {
                            // Indices 0 to 5 turn into product ids. The selection is drawn only
                            // after the caller passes the id back in as billingOfferId.
                            setBillingOfferId(
                                when(index) {
                                    0 -> "product_80_sus_points"
                                    1 -> "product_500_sus_points"
                                    2 -> "product_1200_sus_points"
                                    3 -> "product_2500_sus_points"
                                    4 -> "product_6500_sus_points"
                                    5 -> "product_14000_sus_points"
                                    else -> ""
                                }
                            )
                        }
                    }
                )
            }
            .then(modifier)
    ) {

        val maxWidth = currentWidth.value.toFloat()
        val maxHeight = currentHeight.value.toFloat()

        val marginSide = maxWidth.toFloat() / 2

        for(i in 0 until numberOfBillingPlans) {
            // Spreads the dots evenly across the width, then scales each one's distance from the
            // center by W/(H+W), which pulls the end rings in by about half the height. For W=300,
            // H=20 and n=5: dot 0 is at (0-150)/320*300+150 = 9.4, dot 2 is at 150 and dot 4 is at
            // 290.6.
            val dotOffsetPosition = (i * maxWidth / (numberOfBillingPlans - 1) - marginSide) / (maxHeight + maxWidth) * maxWidth + marginSide
            // circle
            drawCircle(
                color = theme.backgroundColor,
                radius = currentHeight.value / 2f,
                center = Offset(
                    x = dotOffsetPosition,
                    y = currentHeight.value / 2f
                ),
                style = Stroke(
                    width = 4.dp.toPx()
                )
            )
            // line
            if(i < numberOfBillingPlans-1)
                // The segment runs from the right edge of this ring to the left edge of the next,
                // each edge one radius (height / 2) from its center, so it meets the rings without
                // crossing them. The last dot has no segment.
                drawLine(
                    color = theme.backgroundColor,
                    start = Offset(
                        x = dotOffsetPosition + currentHeight.value / 2,
                        y = currentHeight.value / 2f
                    ),
                    end = Offset(
                        x = ((i + 1) * maxWidth / (numberOfBillingPlans - 1) - marginSide) / (maxHeight + maxWidth) * maxWidth + marginSide - currentHeight.value / 2,
                        y = currentHeight.value / 2f
                    ),
                    strokeWidth = 8.dp.toPx()
                )
            // middle point
            if(i == when(billingOfferId) {
                    "product_80_sus_points" -> 0
                    "product_500_sus_points" -> 1
                    "product_1200_sus_points" -> 2
                    "product_2500_sus_points" -> 3
                    "product_6500_sus_points" -> 4
                    "product_14000_sus_points" -> 5
                    else -> throw Exception("billingOfferId is not valid")
                }) {
                // The selected offer gets a filled dot with radius height / 3, drawn inside the
                // ring. A billingOfferId outside the six known ids throws while drawing, on the
                // first pass of the loop.
                drawCircle(
                    color = theme.backgroundColor,
                    radius = currentHeight.value / 2f / 1.5f,
                    center = Offset(
                        x = dotOffsetPosition,
                        y = currentHeight.value / 2f
                    )
                )
            }
        }

    }

}

/**
 * Fills its bounds with a round button: a theme-coloured outline, a solid disc in white for a
 * light theme or black for a dark one, and an X in the opposite colour. Taps call onClick with no
 * ripple or other press indication.
 */
@Composable
fun CloseButton(
    theme: ThemesFactory,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Pixel size from layout, read by the draw block. The radius follows the width, while the
    // vertical center follows the height.
    val width = remember { mutableStateOf(0f) }
    val height = remember { mutableStateOf(0f) }

    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                width.value = it.size.width.toFloat()
                height.value = it.size.height.toFloat()
            }
            .drawBehind {
                // The 7 px stroke is centered on the radius, so half of it lies outside the
                // bounds. The disc drawn next, with the same radius, covers the inner half,
                // leaving the outer half of the ring visible.
                drawCircle(
                    brush = SolidColor(theme.backgroundColor),
                    radius = width.value / 2,
                    style = Stroke(
                        width = 7f
                    ),
                    center = Offset(
                        x = width.value / 2,
                        y = height.value / 2
                    )
                )
                drawCircle(
                    brush = SolidColor(if(!theme.isDarkTheme()) Color.White else Color.Black),
                    radius = width.value / 2,
                    center = Offset(
                        x = width.value / 2,
                        y = height.value / 2
                    )
                )
                // Two bars, one horizontal and one vertical through the middle, are turned 45
                // degrees about the center to form an X. The 100 px corner radius rounds off the
                // ends of the 7 px bars.
                rotate(
                    degrees = 45f,
                    pivot = center
                ) {
                    drawRoundRect(
                        color = if(theme.isDarkTheme()) Color.White else Color.Black,
                        topLeft = Offset(
                            x = 0f,
                            y = height.value / 2f - 7f / 2f
                        ),
                        size = Size(
                            width = width.value,
                            height = 7f
                        ),
                        cornerRadius = CornerRadius(100f,100f)
                    )
                    drawRoundRect(
                        color = if(theme.isDarkTheme()) Color.White else Color.Black,
                        topLeft = Offset(
                            x = width.value / 2f - 7f / 2f,
                            y = 0f
                        ),
                        size = Size(
                            width = 7f,
                            height = height.value
                        ),
                        cornerRadius = CornerRadius(100f,100f)
                    )
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onClick()
            }
            .then(modifier)
    )
}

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
    // This key links the placeholder appended to the bonus text with its entry in inlineContent,
    // so both must use the same string.
    val checkIconId = "checkIconId"

    // The icon sits 16 dp from the start, centered vertically. The title starts 16 dp after the
    // icon, level with the icon's top, and the bonus line sits 4 dp below the title at the same
    // start. The arrow is 20 dp from the end, centered vertically. These reference names must
    // match the layoutId values given to the children below.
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

        constrain(textSusPointsBonus) {
            start.linkTo(textName.start)
            top.linkTo(textName.bottom, 4.dp)
        }

        constrain(arrowImage) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end, 20.dp)
        }
    }

    // Pads the bonus text with a space on each side and follows it with a 20 sp placeholder, which
    // inlineContent fills with the points icon centered on the text line.
    val annotatedString = buildAnnotatedString {
        append(" $additionalText ")
        appendInlineContent(checkIconId)
    }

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
                Image(painter = painterResource(R.drawable.sus_icon), contentDescription = null, modifier = Modifier.fillMaxSize())
            }
        )
    )

    // The caller's modifier is chained after the border and click handling, so any padding it adds
    // falls inside the border.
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

        // The size parameter affects only this icon; the arrow stays at 40 dp. Every child passes
        // the same colour, the theme colour or gray, to applyBrushToMask.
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

        // The placeholder in annotatedString shows the icon only because inlineContent is passed
        // here with the matching key.
        Text(


            text = annotatedString,


            modifier = Modifier.layoutId("textSusPointsBonus")
                .applyBrushToMask(SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PoppinsFont.poppins,
            inlineContent = inlineContent
        )


        Image(
            modifier = Modifier.layoutId("arrowImage").applyBrushToMask(
                SolidColor(if (withBorder) theme.backgroundColor else Color.Gray)
            ).size(40.dp),
            painter = painterResource(R.drawable.arrow_right_xxhdpi),
            contentDescription = null
        )
    }

}
