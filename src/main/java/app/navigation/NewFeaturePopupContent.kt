/*
 * Draws a new-feature popup as separate children tagged with layout ids ("background", "konfetti",
 * "header", "text", "close_button"), so an enclosing layout that matches those ids decides where
 * each one goes. The background image follows the theme's dark or light setting, and confetti
 * plays the given Party. The header, body and button text all come from string resources. The
 * close button's click handler combines onClose and setIsSubscribed.
 */
package app.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import sus.test.myapp.R
import app.theme.PoppinsFont

class NewFeaturePopupContent (
    private val theme: ThemesFactory,
    private val items: Party,
    private val setIsSubscribed: (Boolean) -> Unit,
    private val onClose: () -> Unit,
){
     @Composable
     operator fun invoke() {

        // A false from isDarkTheme() selects the light background; true selects the dark one.
        val premiumUpgradeDialogAssetId = if (!theme.isDarkTheme()) R.drawable.premium_upgrade_dialog_background_light else R.drawable.premium_upgrade_dialog_background_dark
        // The image is cropped to fill the slot the enclosing layout gives to "background".
        // GradientOverlayDrawer2 is used as the draw-with-content block for it.
        Image(
            painter = painterResource(id = premiumUpgradeDialogAssetId),
            contentDescription = null,
            modifier = Modifier
                .layoutId("background")
                .drawWithContent(GradientOverlayDrawer2),
            contentScale = ContentScale.Crop
        )

        // KonfettiView takes a list of parties, so the single party is wrapped in a one-element
        // list.
        KonfettiView(modifier = Modifier.layoutId("konfetti"), parties = listOf(items))

        val premiumUpgradeDialogHeaderStringId = R.string.push_notification_new_feature_sr_header
        val premiumUpgradeDialogHeaderString = stringResource(id = premiumUpgradeDialogHeaderStringId)
        Text(
            text = premiumUpgradeDialogHeaderString,
            modifier = Modifier.layoutId("header"),
            color = Color.White,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Center,
        )

        val premiumUpgradeDialogStringId = R.string.push_notification_new_feature_sr_text
        // The Box centres the body text inside the slot laid out for "text", while the lines of
        // the text itself stay start-aligned.
        Box(modifier = Modifier.layoutId("text"), contentAlignment = Alignment.Center)  {
        Text(
            text = stringResource(id = premiumUpgradeDialogStringId),
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Start
        )
        }

        // A transparent background, a white 2 dp border and zero elevation in both the default and
        // pressed states leave the button drawn only by its outline. RoundedCornerShape(10) rounds
        // each corner by 10 percent of the shape's size.
        val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
        val stroke = BorderStroke(2.dp, Color.White)
        val shape = RoundedCornerShape(10)
        val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
        // remember is keyed on both callbacks, so a new NewFeaturePushDismissAction is built only
        // when one of them changes; otherwise the same onClick instance is reused across
        // recompositions.
        Button(
            onClick = remember(setIsSubscribed, onClose) { NewFeaturePushDismissAction(onClose, setIsSubscribed) },
            modifier = Modifier.layoutId("close_button"),
            elevation = elevation,
            shape = shape,
            border = stroke,
            colors = buttonColors,
        ) {
        Text(
            text = stringResource(id = R.string.push_notification_new_feature_sr_button_text),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins
        )
        }
    }
}
