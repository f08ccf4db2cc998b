/*
 * Renders one subscription offer card whose look depends on whether thisSubscriptionPlan equals
 * currentSubscriptionPlanId, the "selected" test repeated throughout. A ConstraintSet positions
 * each part by string ID, and the children below attach to those positions through matching
 * layoutId values. Labels come from price maps read from BillingListDispatcher during composition.
 * Animated float and colour states, each running for 500 ms, drive the card's X-axis flip, fades
 * and colours whenever the selection changes.
 */
package app.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import sus.test.myapp.R

/**
 * offerCardId only chooses the title string resource, and thisSubscriptionPlan is matched against
 * fixed plan keys. fontSize is a MutableState read during composition, so changing its value
 * recomposes the card with new sizes.
 */
@Composable
fun subscriptionOfferCard(
    theme: ThemesFactory,
    offerCardId: String,
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    currentSubscriptionPlanId: String,
    thisSubscriptionPlan: String,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    fontSize: MutableState<TextUnit>
) {

    // Every createRefFor name must equal a layoutId string used in the layout below, otherwise
    // that child gets no constraints from this set.
    val constraints = ConstraintSet {
        val background = createRefFor("background")
        val additionalZoneRectangle = createRefFor("additionalZoneRectangle")
        val checkSign = createRefFor("checkSign")
        val subscriptionPriceText = createRefFor("subscriptionPriceText")
        val additionalZoneAdditionalText = createRefFor("additionalZoneAdditionalText")
        val additionalZoneMainText = createRefFor("additionalZoneMainText")

        // The guidelines sit at 60% and 120% of the parent width. The additional zone spans
        // between them, so on a 300 dp card it runs from 180 dp to 360 dp and reaches 60 dp past
        // the parent's end edge.
        val guideline = createGuidelineFromStart(0.6f)
        val guide2end = createGuidelineFromStart(1.2f)

        constrain(background) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }

        constrain(additionalZoneRectangle){
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints

            start.linkTo(guideline)
            end.linkTo(guide2end)
        }

        // Linking all four edges to the parent centres the check mark both horizontally and
        // vertically.
        constrain(checkSign) {
            width = Dimension.wrapContent
            height = Dimension.wrapContent

            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // The title keeps its own width, is vertically bounded by the zone rectangle, and is
        // centred between the check mark's end and the zone's end.
        constrain(subscriptionPriceText){
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints

            top.linkTo(additionalZoneRectangle.top)
            bottom.linkTo(additionalZoneRectangle.bottom)

            start.linkTo(checkSign.end)
            end.linkTo(additionalZoneRectangle.end)
        }

        // An unselected card stretches the main text over the whole zone. A selected card wraps
        // the text and pins it to the zone's bottom edge.
        if (currentSubscriptionPlanId != thisSubscriptionPlan){

            constrain(additionalZoneMainText){

                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints

                top.linkTo(additionalZoneRectangle.top)
                bottom.linkTo(additionalZoneRectangle.bottom)

                start.linkTo(additionalZoneRectangle.start)
                end.linkTo(additionalZoneRectangle.end)
            }
        }

        else {
            constrain(additionalZoneMainText){
                width = Dimension.wrapContent
                height = Dimension.wrapContent

                bottom.linkTo(additionalZoneRectangle.bottom)
                start.linkTo(additionalZoneRectangle.start)
                end.linkTo(additionalZoneRectangle.end)
            }
        }

        // The second label hangs from the main text's bottom. Its reference is constrained in both
        // branches above.
        constrain(additionalZoneAdditionalText){
            width = Dimension.wrapContent
            height = Dimension.wrapContent

            top.linkTo(additionalZoneMainText.bottom)

            start.linkTo(additionalZoneRectangle.start)
            end.linkTo(additionalZoneRectangle.end)
        }

    }

    // The currency symbol is always read from the weekly plan's entry, whichever plan this card
    // shows. A missing entry throws a NullPointerException at the !!, and a value of another type
    // throws a ClassCastException at the cast.
    val currencySymbol: String = (
            billingListDispatcher.buildSubscriptionPricesMap().get("weekly_basic_subscription")!! as Map<String, Any?>
            ).get("currency_symbol_billing") as String

    // Unselected cards show a promotional string resource, with a separate one for the weekly
    // plan. Selected cards show price, a space and the symbol, for example "4.99" and "$" give
    // "4.99 $". Any other plan key yields an empty string.
    val additionalZoneAdditionalText: String = when (thisSubscriptionPlan){
        "monthly_basic_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                stringResource(R.string.not_subscribed_sus_screen_save_text)
            }
            else {
                (billingListDispatcher.buildSubscriptionPricesMap().get("monthly_basic_subscription")!!
                        as Map<String, Any?>
                        ).get("local_currency_price") as String + " " + currencySymbol
            }
        }
        "lifetime_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                stringResource(R.string.not_subscribed_sus_screen_save_text)
            } else {
                (billingListDispatcher.buildOneTimePricesMap()["lifetime_subscription"]!! as Map<String, Any?>).get("local_currency_price") as String + " " + currencySymbol
            }
        }
        "weekly_basic_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                stringResource(R.string.not_subscribed_sus_screen_weekly_subscription_additional_text)
            } else {
                (billingListDispatcher.buildSubscriptionPricesMap().get("weekly_basic_subscription")!!
                        as Map<String, Any?>
                        ).get("local_currency_price") as String + " " + currencySymbol
            }
        }
        else -> ""
    }

    // For unselected cards this is a fixed percentage for monthly and lifetime and a string
    // resource for weekly. It is displayed only by the conditional Text near the end.
    val additionalZoneAdditionalText2: String = when (thisSubscriptionPlan){
        "monthly_basic_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                "25%"
            }
            else {
                (billingListDispatcher.buildSubscriptionPricesMap().get("monthly_basic_subscription")!!
                        as Map<String, Any?>).get("currency_symbol_billing") as String
            }
        }
        "lifetime_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                "33%"
            } else {
                (billingListDispatcher.buildOneTimePricesMap()["lifetime_subscription"]!! as Map<String, Any?>).get("currency_symbol_billing") as String
            }
        }
        "weekly_basic_subscription" -> {
            if (currentSubscriptionPlanId != thisSubscriptionPlan){
                stringResource(R.string.not_subscribed_sus_screen_weekly_subscription_additional_text2)
            } else {
                (billingListDispatcher.buildSubscriptionPricesMap().get("weekly_basic_subscription")!!
                        as Map<String, Any?>).get("currency_symbol_billing") as String
            }
        }
        else -> ""
    }

    // the selected card is flipped around the X axis
    val scaleCard = animateFloatAsState(
        targetValue = (if (currentSubscriptionPlanId == thisSubscriptionPlan) 180f else 0f),
        animationSpec = tween(500)
    )

    // These two states animate in opposite directions. Which one is read switches at the same
    // moment the selection does. When a card becomes selected, alphaForOtherCard2 starts at 0 and
    // rises to 1. When it becomes unselected, alphaForOtherCard starts at 0 and rises to 1. Either
    // way the faded part reappears over 500 ms.
    val alphaForOtherCard  = animateFloatAsState(
        targetValue = (if (currentSubscriptionPlanId != thisSubscriptionPlan) 1f else 0f),
        animationSpec = tween(500)
    )

    val alphaForOtherCard2 = animateFloatAsState(
        targetValue = (if (currentSubscriptionPlanId != thisSubscriptionPlan) 0f else 1f),
        animationSpec = tween(500)
    )

    // The card's fill goes from transparent to the theme background colour when selected. The
    // title and zone text colours move in opposite directions between white and that colour.
    val offerCardState = animateColorAsState(
        targetValue = if (currentSubscriptionPlanId == thisSubscriptionPlan) theme.backgroundColor else Color.Transparent,
        animationSpec = tween(500)
    )

    val subscriptionPriceTextState = animateColorAsState(
        targetValue = if (currentSubscriptionPlanId == thisSubscriptionPlan) Color.White else theme.backgroundColor,
        animationSpec = tween(500)
    )

    val additionalZoneColorState = animateColorAsState(
        targetValue = if (currentSubscriptionPlanId == thisSubscriptionPlan) theme.backgroundColor else Color.White,
        animationSpec = tween(500)
    )

    // The whole layout gets the animated X rotation. cameraDistance is scaled by density so the
    // perspective during the flip is similar across screen densities.
    ConstraintLayout(constraintSet = constraints, modifier = Modifier.fillMaxSize().graphicsLayer{
        rotationX = readFloatFromState(scaleCard)
        cameraDistance = 8 * density
    }.clickable(
        interactionSource = remember {
            MutableInteractionSource()
        },

        indication = null, onClick = { onClick() })
        .then(modifier)){

        // The border is always drawn in the theme background colour. Only the fill colour and the
        // alpha animate.
        Spacer(modifier = Modifier.layoutId("background").border(2.dp, theme.backgroundColor, RoundedCornerShape(25)).background(offerCardState.value, RoundedCornerShape(25)).alpha(
            if (currentSubscriptionPlanId == thisSubscriptionPlan) alphaForOtherCard2.value else alphaForOtherCard.value
        ))

        // The zone uses the theme's multi-colour brush when selected and a solid colour otherwise.
        // Its rotation is set directly rather than animated, so it jumps between -180 and 0 as
        // soon as selection changes.
        Spacer(modifier = Modifier.layoutId("additionalZoneRectangle").background(brush = if (currentSubscriptionPlanId == thisSubscriptionPlan) theme.themeColors else SolidColor(theme.backgroundColor), shape = RoundedCornerShape(50)).border(2.dp, color = theme.backgroundColor, RoundedCornerShape(50)).graphicsLayer {
            alpha = if (currentSubscriptionPlanId == thisSubscriptionPlan) {
                alphaForOtherCard2.value
            } else {
                alphaForOtherCard.value
            }
            rotationX = if (currentSubscriptionPlanId != thisSubscriptionPlan) {
                -180f
            } else {
                0f
            }
            cameraDistance = 8 * density
        })

        // The title text comes from PurchaseDatabase for offerCardId. Its size is seven ninths of
        // fontSize, for example 18 sp becomes 126 / 9 = 14 sp.
        Text(
            text = stringResource(PurchaseDatabase.getPurchaseNameResId(offerCardId)),
            modifier = Modifier.layoutId("subscriptionPriceText").graphicsLayer{
                    rotationX = scaleCard.value
                }.applyBrushToMask(
                    brush = if (!theme.isDarkTheme()) {
                        SolidColor(subscriptionPriceTextState.value)
                    } else {
                        if (currentSubscriptionPlanId == thisSubscriptionPlan) {
                            theme.themeColors
                        } else {
                            SolidColor(theme.backgroundColor)
                        }
                    }
                ),
            fontSize = (fontSize.value) * 7 / 9,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PoppinsFont.poppins,
            onTextLayout = {})

        // Clip, border and mask are applied before size and padding. They therefore cover the full
        // 20 dp circle, and the 5 dp padding leaves 20 − 2 × 5 = 10 dp for the check drawable.
        Image(
            painter = painterResource(R.drawable.check_simple),
            contentDescription = null,
            modifier = Modifier
                .layoutId("checkSign")
                .clip(CircleShape)
                .border(
                    2.dp,
                    if (!theme.isDarkTheme()) {
                        SolidColor(subscriptionPriceTextState.value)
                    } else {
                        if (currentSubscriptionPlanId == thisSubscriptionPlan) {
                            theme.themeColors
                        } else {
                            SolidColor(theme.backgroundColor)
                        }
                    },
                    CircleShape
                )
                .background(
                    Color.Transparent,
                    CircleShape
                )
                .applyBrushToMask(
                    brush = if (!theme.isDarkTheme()) {
                        SolidColor(subscriptionPriceTextState.value)
                    } else {
                        if (currentSubscriptionPlanId == thisSubscriptionPlan) {
                            theme.themeColors
                        } else {
                            SolidColor(theme.backgroundColor)
                        }
                    }
                )
                .size(20.dp)
                .padding(5.dp)
                .graphicsLayer {
                    rotationX = scaleCard.value
                }
        )

        // Unselected cards shrink this label to 0.8 × fontSize in SemiBold, for example 18 sp
        // becomes 14.4 sp. Selected cards use the full size in Normal weight.
        Text(
            text = additionalZoneAdditionalText,
            fontSize = if (currentSubscriptionPlanId != thisSubscriptionPlan){fontSize.value * 0.8} else fontSize.value,
            fontWeight = if (currentSubscriptionPlanId != thisSubscriptionPlan){FontWeight.SemiBold} else FontWeight.Normal,
            fontFamily = PoppinsFont.poppins,
            onTextLayout = {},
            modifier = Modifier.layoutId("additionalZoneMainText")
                .graphicsLayer {
                    rotationX = scaleCard.value
                }
                .applyBrushToMask(
                    brush = if (!theme.isDarkTheme()) {
                        SolidColor(additionalZoneColorState.value)
                    } else {
                        // In a dark theme the rule is inverted compared with the title: the theme
                        // brush is used when the card is not selected.
                        if (currentSubscriptionPlanId != thisSubscriptionPlan) {
                            theme.themeColors
                        } else {
                            SolidColor(theme.backgroundColor)
                        }
                    }
                )
        )

        // This second label exists only on unselected cards, so its constraint has no child while
        // a card is selected. Only the weekly plan reduces its size to 0.8 × fontSize.
        if (currentSubscriptionPlanId != thisSubscriptionPlan) {
            Text(
                text = additionalZoneAdditionalText2,
                modifier = Modifier.layoutId("additionalZoneAdditionalText")
                    .graphicsLayer{
                        this.rotationX = scaleCard.value
                    }
                    .applyBrushToMask(
                        brush = if (!theme.isDarkTheme()) {
                            SolidColor(additionalZoneColorState.value)
                        } else {
                            if (currentSubscriptionPlanId != thisSubscriptionPlan) {
                                theme.themeColors
                            } else {
                                SolidColor(theme.backgroundColor)
                            }
                        }
                    ),
                fontWeight = FontWeight.SemiBold,
                fontSize = if (thisSubscriptionPlan == "weekly_basic_subscription") {
                    fontSize.value * 0.8
                } else fontSize.value,
                fontFamily = PoppinsFont.poppins,
                onTextLayout = {}
            )
        }
    }
}
