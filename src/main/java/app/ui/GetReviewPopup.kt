/*
 * Renders a review dialog that owns its visibility state, builds the styled prompt and an inline
 * icon, and lays out its content with the constraints from ConstraintSetBuilder. GetReviewPopup
 * passes the strings, user data and shared visibility state to ReviewPopupContent. Score draws a
 * pill-shaped dislike/like row whose taps run the given callback and then hide the popup.
 * sendFeedbackEmail opens an email app with a fixed recipient.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import sus.test.myapp.R

@Composable
fun GetReviewPopup(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    visible: Boolean = true,
    onDislike: () -> Unit = EmptyDislikeAction
){
    // remember has no key, so visible only seeds the first value; later changes to visible are
    // ignored after the first composition.
    val isVisible = remember{mutableStateOf(visible)}
    val constraints = ConstraintSet(ConstraintSetBuilder)

    val ctx = LocalContext.current
    // Five resource strings joined into one prompt; the dislike and like phrases each get their
    // own color span and a space on both sides.
    val text = buildAnnotatedString {
        append(stringResource(R.string.review_popup_text1))
        withStyle(SpanStyle(color = Color(0xFFF02B00))) {
            append(" " + stringResource(R.string.review_popup_dislike_text) + " ")
        }
        append(stringResource(R.string.review_popup_text2))
        withStyle(SpanStyle(color = Color(0xFF299F0C))) {
            append(" " + stringResource(R.string.review_popup_like_text) + " ")
        }
        append(stringResource(R.string.review_popup_text3))
    }
    val lastText = buildAnnotatedString {
        append(stringResource(R.string.review_popup_last_text) + " ")
        // This key must equal the key in inlineContent below; the text then reserves a 16 sp
        // square, centered on the line, for the icon.
        appendInlineContent("infinityIconId")
    }
    val inlineContent = mapOf(
        "infinityIconId" to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            // The icon fills its placeholder and is drawn through applyBrushToMask with the
            // theme's backgroundColor.
            Image(
                painter = painterResource(R.drawable.sus_icon),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .applyBrushToMask(SolidColor(theme.backgroundColor))
            )
        })

    // Read on every composition, before the visibility check, and passed on to ReviewPopupContent.
    val userData = purchaseDataBase.getUserData()

    if (isVisible.value) {
        val modifier = Modifier
            .fillMaxWidth(0.9f)
            .height(300.dp)
            .border(2.dp, theme.backgroundColor, RoundedCornerShape(10))
        val shape = RoundedCornerShape(10)
        val containerColor = if (theme.isDarkTheme()) Color.Black else Color.White
        // Without the platform default width, the 0.9 fillMaxWidth in modifier sets the dialog
        // width.
        val properties = DialogProperties(usePlatformDefaultWidth = false)

        // Since dismiss requests do nothing, the dialog leaves only when isVisible becomes false;
        // the dialog color is black in dark themes and white otherwise, with theme.themeColors
        // painted over it by the layout.
        AlertDialog(
            EmptyDismissAction,
            buttons = {
                ConstraintLayout(
                    constraints,
                    Modifier
                        .fillMaxSize()
                        .background(theme.themeColors, RoundedCornerShape(10))
                ) {
                    // ReviewPopupContent returns a function that is called at once inside the
                    // ConstraintLayout scope; it receives isVisible so its controls can hide the
                    // dialog.
                    ReviewPopupContent(
                        theme,
                        isVisible,
                        onDislike,
                        0,
                        text,
                        lastText,
                        inlineContent,
                        ctx,
                        userData
                    )()
                }
            },
            modifier,
            shape = shape,
            backgroundColor = containerColor,
            properties = properties
        )
    }
}

@Composable
fun Score(
    theme: ThemesFactory,
    onLike: () -> Unit,
    onDislike: () -> Unit,
    setIsShown: (Boolean) -> Unit,
    modifier: Modifier = Modifier
){
    // The 50 percent corner radius turns the border into a pill around both images.
    Row(
        modifier
            .background(Color.Transparent)
            .border(2.dp, theme.backgroundColor, RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ){
        val dislikeInteractionSource = remember { MutableInteractionSource() }
        // Keyed on the callbacks, so the lambda is rebuilt only when onDislike or setIsShown
        // change; the callback runs before the popup is hidden.
        val dislikeAction = remember(onDislike, setIsShown) {
            {
                onDislike()
                setIsShown(false)
            }
        }
        Image(
            painterResource(R.drawable.dislike_image),
            null,
            Modifier
                .weight(0.49f)
                .clickable(
                    dislikeInteractionSource,
                    indication = null,
                    onClick = dislikeAction
                )
        )
        // The weights sum to 1.0, so a 200 dp row gives each image 98 dp and this divider 4 dp;
        // the divider is 60 percent of the row height with round ends.
        Spacer(
            Modifier
                .weight(0.02f)
                .fillMaxHeight(0.6f)
                .background(theme.backgroundColor, RoundedCornerShape(100))
        )
        val likeInteractionSource = remember { MutableInteractionSource() }
        // Same order as the dislike side: onLike first, then setIsShown(false).
        val likeAction = remember(onLike, setIsShown) {
            {
                onLike()
                setIsShown(false)
            }
        }
        Image(
            painterResource(R.drawable.like_image),
            null,
            Modifier
                .weight(0.49f)
                .clickable(
                    likeInteractionSource,
                    indication = null,
                    onClick = likeAction
                )
        )
    }
}

/**
 * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; recipient, subject and
 * body go as extras, and subject may be null.
 */
fun sendFeedbackEmail(context: Context, subject: String?, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mailbox.example"))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }
    // startActivity throws ActivityNotFoundException when no installed app handles mailto.
    context.startActivity(intent)
}
