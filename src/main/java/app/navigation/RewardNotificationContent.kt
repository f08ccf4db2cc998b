/*
 * Draws the parts of a daily reward notification: a themed background with a gradient overlay, a
 * confetti burst, a message, the earned points and a close button. Each part is tagged with a
 * layoutId so that an enclosing constraint layout can place it by name, since nothing here sets a
 * position. The caller supplies the points text, its inline content map and the confetti party.
 * The close button wraps the onClose callback in its click handler.
 */
package app.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PoppinsFont
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import sus.test.myapp.R

internal class RewardNotificationContent(
    private val theme: ThemesFactory,
    private val confettiItems: Party,
    private val onClose: (Boolean) -> Unit,
    private val susPointsText: AnnotatedString,
    private val inlineContent: Map<String, InlineTextContent>
) {
    @Composable
    operator fun invoke() {
        // Light and dark themes use different background drawables, and the choice is read from
        // the theme on each composition.
        val bg =
            painterResource(if (!theme.isDarkTheme()) R.drawable.premium_upgrade_dialog_background_light else R.drawable.premium_upgrade_dialog_background_dark)
        // Crop fills the background slot and keeps the image's aspect ratio.
        // GradientOverlayDrawer then draws the content.
        Image(
            bg,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .layoutId("background")
                .drawWithContent(GradientOverlayDrawer)
        )

        // Plays only the one Party passed in, so the caller decides the particles and timing.
        KonfettiView(
            modifier = Modifier.layoutId("konfetti"),
            parties = listOf(confettiItems)
        )

        Box(
            modifier = Modifier.layoutId("text"),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.push_notification_reward_text),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Start
            )
        }

        // The font is read once here and reused for the points text below.
        val poppins = PoppinsFont.poppins
        Box(
            modifier = Modifier.layoutId("sus_points"),
            contentAlignment = Alignment.Center
        ) {
            // inlineContent replaces placeholders in susPointsText with composables, so its keys
            // must match the annotations in that string.
            Text(
                text = susPointsText,
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = poppins,
                textAlign = TextAlign.End,
                inlineContent = inlineContent
            )
        }

        // The handler is remembered with onClose as key. A transparent background and zero
        // elevation leave only the white 2dp border visible, so the button shows as an outline.
        Button(
            onClick = remember(onClose) { DailyRewardDismissAction(onClose) },
            modifier = Modifier.layoutId("close_button"),
            shape = RoundedCornerShape(10),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            border = BorderStroke(2.dp, Color.White),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            content = ComposableSingletons.closeButtonComposable
        )
    }
}
