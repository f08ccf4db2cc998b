/*
 * Draws a subscription card from the active subscription record in PurchaseDatabase, using a
 * ConstraintLayout to stack a cropped background image, a title line, a ProSymbol, the plan name
 * and a days-left line. The record is read as a map: its expirationDate entry becomes a days-left
 * count, and its name entry is used as a string resource id. Each tag appended with
 * appendInlineContent needs a matching key in the inline-content map passed to the same Text.
 */
package app.screens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import sus.test.myapp.R

import java.time.Instant
import kotlin.math.max

@Composable
fun SubscriptionCard(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    modifier: Modifier = Modifier
) {


    // Each child's layoutId (imageBackground, logo, proSymbol, planName, daysLeft) is placed by
    // the matching entry in this set built from PlanHeaderConstraintSet.
    val scene = ConstraintSet(PlanHeaderConstraintSet)


    Log.d("Subscription", "subscription info: ${purchaseDataBase.getActiveSubscription()}")

    val infinity_tag = "infinityIconId"
    // Requires an active subscription with a whole-number expirationDate entry: a null record or
    // missing key throws NullPointerException, and a non-numeric value throws
    // NumberFormatException.
    val expirationDate = purchaseDataBase.getActiveSubscription()!!["expirationDate"]!!.toLong()
    // "-1" marks a subscription without an expiration date
    val subDaysLeft = (if (expirationDate
            .toString() == "-1"
    ) "-1".toLong() else {
        // Remaining milliseconds are divided by 86400000 (one day) and one is added, so a partial
        // day counts as a full one; 36 hours left gives 129600000 / 86400000 = 1, plus 1 = 2, and
        // exactly three days past expiry gives -3 + 1 = -2, clamped to 0.
        max(
            0L,
            ((expirationDate - Instant.now()
                .toEpochMilli()) / 86400000) + 1L
        )
    }).toString()

    val daysLeftString = buildAnnotatedString {
        append(stringResource(R.string.subscribed_screen_days_left_text))
        // The comparison is on text because subDaysLeft was converted to a String above.
        if (subDaysLeft == "-1") {
            appendInlineContent(infinity_tag)
        } else {
            append(subDaysLeft)
        }
    }

    // The infinity_tag key fills the placeholder in daysLeftString, with a 40sp by 20sp box
    // reserved for the white glyph drawn inside it.
    val inlineContentMap = mapOf(
        Pair(
            infinity_tag,
            InlineTextContent(
                Placeholder(
                    width = 40.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Text(
                    text = "我",
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        )
    )
    val check_tag = "checkIconId"

    // Works like inlineContentMap but with a square 20sp box, and supplies the glyph for check_tag
    // in cardText.
    val checkContentMap = mapOf(
        Pair(
            check_tag,
            InlineTextContent(
                Placeholder(
                    width = 20.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Text(
                    text = "我",
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.poppins_regular)),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        )
    )

    val cardText = buildAnnotatedString {
        appendInlineContent(check_tag)
        append(" SUS Gallery")
    }

    // Only the dark theme adds a 2dp border; both branches clip to the same 15 percent rounded
    // corners, so the cropped image keeps the border's outline.
    val imageModifier = if(theme.isDark()) Modifier
        .layoutId("imageBackground")
        .border(
            2.dp,
            if (theme.isDark()) Color.White else Color.Black,
            shape = RoundedCornerShape(15)
        )
        .clip(shape = RoundedCornerShape(15)) else
        Modifier
        .layoutId("imageBackground")
        .clip(shape = RoundedCornerShape(15))

    ConstraintLayout(
        scene,
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
    ) {
        Image(
            modifier = Modifier.then(imageModifier),
            painter = painterResource(R.drawable.sus_subscription_card_background),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        Text(
            modifier = Modifier
                .layoutId("logo"),
            text = cardText,
            inlineContent = checkContentMap,
            color = Color.White,
            fontFamily = PoppinsFont.poppins,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
        )
        ProSymbol(theme = theme,modifier = Modifier.layoutId("proSymbol"))
        Text(
            modifier = Modifier.layoutId("planName"),
            text = stringResource(id = purchaseDataBase.getActiveSubscription()!!["name"]!!.toInt()),
            color = Color.White,
            fontFamily = PoppinsFont.poppins,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Needs inlineContentMap because daysLeftString may contain infinity_tag; without that map
        // the placeholder has nothing to draw in it.
        Text(
            modifier = Modifier
                .layoutId("daysLeft"),
            text = daysLeftString,
            inlineContent = inlineContentMap,
            color = Color.White,
            fontFamily = PoppinsFont.poppins,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}
