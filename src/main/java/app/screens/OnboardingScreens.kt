/*
 * Compose screens for the onboarding flow. Four of them only choose a pair of before and after
 * drawables and two strings, then delegate to ImageComparerScreen with the caller's click handler.
 * The start screen builds its own layout instead: a Lottie loader, a headline, a button drawn as a
 * background Spacer with text and an arrow over it, and a privacy-policy line. It positions these
 * inside a ConstraintLayout driven by OnboardingConstraints, matching each child to a reference by
 * its layoutId string. The theme argument supplies the colours and brushes.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import app.ui.applyBrushToMask
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import sus.test.myapp.R

@Composable
fun ColorCorrectionOnboardingScreen(
    theme: ThemesFactory,
    buttonOnClick: () -> Unit,
){
    // Arguments go in this order: theme, original drawable, enhanced drawable, name string,
    // description string, click handler. All four wrapper screens use the same order.
    ImageComparerScreen(
        theme,
        R.drawable.color_correction_original,
        R.drawable.color_correction_enhanced,
        stringResource(R.string.color_enhancement_onboarding_name),
        stringResource(R.string.color_enhancement_onboarding_description),
        buttonOnClick
    )
}

@Composable
fun ExposureCorrectionOnboardingScreen(
    theme: ThemesFactory,
    buttonOnClick: () -> Unit,
){
    // The name string here comes from a purchase resource, as in RedrawHairOnboardingScreen,
    // rather than an onboarding name resource.
    ImageComparerScreen(
        theme,
        R.drawable.exposure_correction_original,
        R.drawable.exposure_correction_enhanced,
        stringResource(R.string.exposure_correction_enhancement_purchase_name),
        stringResource(R.string.exposure_correction_onboarding_description),
        buttonOnClick
    )
}

@Composable
fun Loader(
    modifier: Modifier = Modifier,
){
    // The composition loads asynchronously and stays null until the raw resource has been parsed.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ai_loading_flow))
    // With default arguments, the animation plays a single iteration from 0 to 1. The progress is
    // read inside the lambda passed below, so each frame triggers a redraw rather than a
    // recomposition.
    val progress by animateLottieCompositionAsState(composition)
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}

@Composable
fun RedrawHairOnboardingScreen(
    theme: ThemesFactory,
    buttonOnClick: () -> Unit,
){
    ImageComparerScreen(
        theme,
        R.drawable.change_hair_color_original,
        R.drawable.change_hair_color_enhanced,
        stringResource(R.string.change_hair_color_purchase_name),
        stringResource(R.string.change_hair_color_onboarding_description),
        buttonOnClick
    )
}

@Composable
fun SecurityEnsuredOnboardingScreen(
    theme: ThemesFactory,
    buttonOnClick: () -> Unit,
){
    ImageComparerScreen(
        theme,
        R.drawable.secure_onboarding_original,
        R.drawable.secure_onboarding_enhanced,
        stringResource(R.string.security_ensured_onboarding_name),
        stringResource(R.string.security_ensured_onboarding_description),
        buttonOnClick
    )
}

@Composable
fun StartEnhancementOnboardingScreen(
    theme: ThemesFactory,
    buttonOnClick: () -> Unit,
){
    // The handler is captured during composition because the click callback runs later, outside
    // composition, where CompositionLocals cannot be read.
    val uriHandler = LocalUriHandler.current
    // The annotation is pushed after the first part is appended, so its range covers only the
    // underlined second part of the sentence.
    val policyText = buildAnnotatedString {
        append(stringResource(R.string.onboarding_privacy_policy_text_1))
        // Attach the privacy policy URL to the annotation
        pushStringAnnotation(
            tag = "policy",
            annotation = stringResource(R.string.sus_gallery_privacy_policy_link)
        )
        withStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline
            )
        ){
            append(stringResource(R.string.onboarding_privacy_policy_text_2))
        }
        // Closes the annotation opened above, so the link range ends right after the second text
        // part.
        pop()
    }
    // Any child whose layoutId matches none of the IDs created in OnboardingConstraints receives
    // no constraints.
    ConstraintLayout(
        ConstraintSet(OnboardingConstraints),
        modifier = Modifier.fillMaxSize()
    ) {
        Loader(Modifier.layoutId("onboarding_loader"))
        Text(
            text = stringResource(R.string.onboarding_start_main_text),
            modifier = Modifier.layoutId("onboarding_text"),
            color = theme.primaryColor,
            fontSize = 25.sp,
            fontFamily = PoppinsFont.poppins
        )
        // This Spacer draws the button background and handles the tap. The text and arrow composed
        // after it are placed over it by their own constraints. Setting indication to null removes
        // the ripple, and remember keeps the same interaction source across recompositions.
        Spacer(
            modifier = Modifier
                .layoutId("onboarding_button_body")
                .background(
                    theme.backgroundColor,
                    RoundedCornerShape(40)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { buttonOnClick() },
                ),
        )
        // Receives the same theme.themeColors brush as the arrow, so the label and icon are styled
        // alike.
        Text(
            text = stringResource(R.string.start_onboarding_button_text),
            modifier = Modifier.layoutId("onboarding_button_text").applyBrushToMask(
                theme.themeColors
            ),
            fontSize = 20.sp,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Center
        )
        // Because contentDescription is null, accessibility services treat the arrow as
        // decorative.
        Image(
            painter = painterResource(R.drawable.arrow_next),
            contentDescription = null,
            modifier = Modifier.layoutId("onboarding_button_arrow").size(30.dp).applyBrushToMask(
                theme.themeColors
            ),
        )
        // The click callback receives the character offset that was tapped. A lookup with start
        // equal to end returns only annotations whose range covers that offset. For example, a tap
        // inside the second text part yields the policy link and opens it. A tap in the first part
        // returns an empty list, so nothing happens.
        ClickableText(
            text = policyText,
            modifier = Modifier.layoutId("onboarding_policy_text").applyBrushToMask(
                SolidColor(theme.backgroundColor)
            ),
            style = TextStyle(
                color = theme.primaryColor,
                fontSize = 14.sp,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center
            ),
            onClick = { offset ->
                // Handle the click on the annotated text
                policyText.getStringAnnotations(tag = "policy", start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        uriHandler.openUri(annotation.item) // Open the URL
                    }
            },
        )
    }
}
