/*
 * Fills a reconnecting-to-Google-Play dialog with a themed background image, a header, a body text
 * and an outlined close button. Each piece carries a layoutId (background, text, header,
 * close_button), so an enclosing layout that places children by id decides where it goes. Renaming
 * a tag here therefore has to go together with the layout that refers to it. The close button's
 * click goes to PlayGamesAuthCallback, and its label goes to SignInButtonContent.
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
import app.theme.PoppinsFont
import com.airbnb.lottie.LottieComposition
import sus.test.myapp.R

@Composable
fun ReconnectDialogContent(
    theme: ThemesFactory,
    onClose: () -> Unit,
    viewModel: PurchaseDatabase,
    onRetry: LottieComposition?,
    onSettings: Float
) {
    // The background is emitted first, so in a layout that draws children in order it sits beneath
    // the texts and the button. The light drawable is used when isDarkTheme returns false and the
    // dark one otherwise. GradientOverlayDrawer3 controls how the image content is drawn.
    Image(
        painter = painterResource(
            if (!theme.isDarkTheme()) {
                R.drawable.premium_upgrade_dialog_background_light
            } else {
                R.drawable.premium_upgrade_dialog_background_dark
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .layoutId("background")
            .drawWithContent(GradientOverlayDrawer3),
        contentScale = ContentScale.Crop
    )

    Box(
        modifier = Modifier.layoutId("text"),
        contentAlignment = Alignment.Center
    ) {
        // The text is white in both themes, so its contrast comes from the background image, not
        // from theme colors.
        Text(
            text = stringResource(R.string.reconnecting_to_google_play_text),
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Start,
        )
    }

    Box(
        modifier = Modifier.layoutId("header"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.reconnecting_to_google_play_header),
            color = Color.White,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PoppinsFont.poppins,
            textAlign = TextAlign.Center,
        )
    }

    // Zero default and pressed elevation, a transparent fill and a 2.dp white border give an
    // outlined button with no shadow.
    Button(
        onClick = PlayGamesAuthCallback(onClose, viewModel),
        modifier = Modifier.layoutId("close_button"),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        ),
        // corner radius given in percent of the button size
        shape = RoundedCornerShape(10),
        border = BorderStroke(2.dp, Color.White),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        )
    ) {
        // The label comes from SignInButtonContent, which gets the two state parameters. The
        // click handler gets only onClose and viewModel.
        with(SignInButtonContent(viewModel, onRetry, onSettings)) { invoke() }
    }
}
