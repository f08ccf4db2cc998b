/*
 * Builds a themed, scrollable panel of action rows for a subscription screen with Jetpack Compose.
 * Each row opens a mail composer, a store listing or a subscription management page, or shows a
 * toast. SubscriptionScreenActionButton draws one row as an icon, a label and an arrow. It is
 * either a clickable transparent Button in the theme colour or a gray Row that takes no clicks.
 * SubscriptionScreenActionButtons reads the Context and UriHandler once per composition and
 * captures them in each click lambda; the cancel row queries PurchaseDatabase only when clicked.
 * Private helpers lay out product cards, subscription status text and trial details in
 * ThemesFactory colours.
 */
package app.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.applyBrushToMask
import app.theme.PoppinsFont
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import sus.test.myapp.R

/**
 * Lays out one product card: an icon, a column with the plan name above the price, and an arrow.
 * Both images take weight sharePlace and the text column takes 0.7, so with sharePlace 0.15 the
 * row splits 0.15/0.7/0.15 of its width after the 15dp padding. Icons and texts all use
 * theme.backgroundColor on a theme.cardColor background.
 */
@Composable private fun chooseProductElement(
    theme: ThemesFactory,
    @DrawableRes imageResId: Int,
    planNameString: String,
    priceValue: String,
    @ColorInt sharePlace: Float,
    purchaseId: String,
    offerToken: String
){
    // The background comes before the padding, so cardColor fills the whole rounded card,
    // including the 15dp inset around the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.cardColor, RoundedCornerShape(15))
            .padding(15.dp)
    ) {
        // The weight sets the width of the icon's slot, size caps the drawn icon at 40dp, and
        // CenterStart keeps it at the left edge of that slot.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(theme.backgroundColor),
            alignment = Alignment.CenterStart,
            modifier = Modifier.weight(sharePlace).size(40.dp)
        )
        Column(
            modifier = Modifier
                .weight(0.7f),
            verticalArrangement = Arrangement.Center
        ){
            Text(
                text = planNameString,
                fontSize = 17.sp,
                fontFamily = PoppinsFont.poppins,
                fontWeight = FontWeight.Bold,
                color = theme.backgroundColor
            )
            Text(
                text = priceValue,
                fontSize = 15.sp,
                fontFamily = PoppinsFont.poppins,
                color = theme.backgroundColor
            )
        }
        // Mirrors the leading icon with the same weight and size but CenterEnd, so the arrow sits
        // at the right edge and the text column stays centred between them.
        Image(
            painter = painterResource(id = R.drawable.arrow_right_xxhdpi),
            contentDescription = null,
            colorFilter = ColorFilter.tint(theme.backgroundColor),
            alignment = Alignment.CenterEnd,
            modifier = Modifier.weight(sharePlace).size(40.dp)
        )
    }
}

/**
 * Picks one of three layouts. Without an active subscription it shows autoButtonBehaviorText. With
 * an active subscription being cancelled it shows a cancellation notice. With an active
 * subscription otherwise it shows a status sentence and a bold heading, their order chosen by
 * textPosition.
 */
@Composable private fun subscriptionOrSubInfoText(
    theme: ThemesFactory,
    textPosition: Boolean,
    isHavingActiveSubscription: Boolean,
    isSubscriptionBeingCancelled: Boolean,
    autoButtonBehaviorText: String,
    activeSubscriptionTime: String
){
    if(!isHavingActiveSubscription){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                text = autoButtonBehaviorText,
                fontFamily = PoppinsFont.poppins,
                fontSize = 13.sp,
                color = theme.backgroundColor
            )
        }
    }else{
        if(isSubscriptionBeingCancelled){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Builds the notice as pre resource + activeSubscriptionTime + post resource with
                // no separators added. For a time of "12 days", the middle of the text is exactly
                // "12 days", so any spacing must come from the two resources.
                Text(
                    text = stringResource(
                        id = R.string.subscribed_screen_cancel_subscription_info_pre
                    ) + activeSubscriptionTime + stringResource(
                        id = R.string.subscribed_screen_cancel_subscription_info_post
                    ),
                    fontFamily = PoppinsFont.poppins,
                    fontSize = 13.sp,
                    color = theme.backgroundColor
                )
            }
        }else{
            Column(
                modifier = Modifier.fillMaxWidth()
            ){
                // This local composable captures theme and activeSubscriptionTime.
                // lifetimeTimeDetected only chooses which suffix resource follows the time: the
                // lifetime one when true, the usual one when false.
                @Composable fun subscriptionTimeSecondText(lifetimeTimeDetected: Boolean){
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .padding(horizontal = 5.dp)
                    ){
                        Text(
                            text = stringResource(
                                id = R.string.subscribed_screen_subscription_info_pre
                            ) + activeSubscriptionTime +
                                    if(lifetimeTimeDetected){
                                        stringResource(id = R.string.subscribed_screen_lifetime_subscription_info_post)
                                    }else{
                                        stringResource(id = R.string.subscribed_screen_subscription_info_post)
                                    },
                            fontFamily = PoppinsFont.poppins,
                            fontSize = 13.sp,
                            color = theme.backgroundColor
                        )
                    }
                }
                // The branch sets more than the order. When true, the status sentence comes first
                // with the usual suffix, then the heading. When false, the heading comes first and
                // the status sentence uses the lifetime suffix.
                if(textPosition){
                    subscriptionTimeSecondText(false)
                    Row(
                        modifier = Modifier.height(50.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Text(
                            text = stringResource(id = R.string.usual_how_it_is_done_text),
                            fontFamily = PoppinsFont.poppins,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = theme.backgroundColor
                        )
                    }
                }else{
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                    ){
                        Text(
                            text = stringResource(id = R.string.usual_how_it_is_done_text),
                            fontFamily = PoppinsFont.poppins,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = theme.backgroundColor
                        )
                    }
                    subscriptionTimeSecondText(true)
                }
            }
        }
    }
}

/**
 * Shows three centred lines: a bold trial line, then the renewal text, then the cancel-anytime
 * text. The trial line prepends productTrialDays to the free-trial resource with nothing between
 * them, so "7" yields "7" followed directly by the resource text.
 */
@Composable private fun productTrialTimeInformationElement(
    theme: ThemesFactory,
    productTrialDays: String
){
    Column(
        modifier = Modifier.fillMaxWidth()
    ){
        Text(
            text = "$productTrialDays${stringResource(id = R.string.sus_screen_free_trial_part_text)}",
            fontFamily = PoppinsFont.poppins,
            fontSize = 15.sp,
            color = theme.backgroundColor,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.sus_screen_subscription_renewal_text),
            fontFamily = PoppinsFont.poppins,
            fontSize = 13.sp,
            color = theme.backgroundColor,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.sus_screen_cancel_anytime_text),
            fontFamily = PoppinsFont.poppins,
            fontSize = 13.sp,
            color = theme.backgroundColor,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one action row, 90dp high by default. When overrideCancelSubscriptionButton is true, the
 * default, it is a clickable Button in the theme colour. When false it is a gray Row with no click
 * handling, so onClick is ignored.
 */
@Composable fun SubscriptionScreenActionButton(
    theme: ThemesFactory,
    imageResId: Int,
    text: String,
    onClick: () -> Unit,
    height: Dp = 90.dp,
    overrideCancelSubscriptionButton: Boolean = true,
    modifier: Modifier = Modifier
){
    if(overrideCancelSubscriptionButton) {
        // The fixed width, height, border and 20dp padding come before the caller's modifier.
        // Because the first size modifier sets the constraints, a size in the caller's modifier
        // cannot change the row's height or width.
        Button(
            onClick = onClick,
            modifier = Modifier
                .then(
                    Modifier
                        .fillMaxWidth()
                        .height(height)
                        .border(2.dp, theme.backgroundColor, RoundedCornerShape(25))
                        .padding(20.dp)
                )
                .then(modifier),
            interactionSource = remember { MutableInteractionSource() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            ),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(25),
        ) {
            // The Button's content runs in a RowScope, which is what makes weight usable here. The
            // 0.15/0.7/0.15 weights give icon, label and arrow fixed shares of the width. Both
            // images are coloured through applyBrushToMask with a solid brush of the theme colour,
            // not through a ColorFilter.
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.15f)
                    .size(40.dp)
                    .applyBrushToMask(SolidColor(theme.backgroundColor)),
                alignment = Alignment.CenterStart
            )
            Text(
                text = text,
                modifier = Modifier.weight(0.7f),
                color = theme.backgroundColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins
            )
            Image(
                painter = painterResource(id = R.drawable.arrow_right_xxhdpi),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.15f)
                    .size(40.dp)
                    .applyBrushToMask(SolidColor(theme.backgroundColor)),
                alignment = Alignment.CenterEnd
            )
        }
    }else{
        // Repeats the same three-part layout in Color.Gray for border, icon mask, label and arrow.
        // Here the caller's modifier is chained after the padding in a single chain.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .border(2.dp, Color.Gray, RoundedCornerShape(25))
                .padding(20.dp)
                .then(modifier),
            horizontalArrangement = Arrangement.Start
        ){
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.15f)
                    .size(40.dp)
                    .applyBrushToMask(SolidColor(Color.Gray)),
                alignment = Alignment.CenterStart
            )
            Text(
                text = text,
                modifier = Modifier.weight(0.7f),
                color = Color.Gray,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins
            )
            Image(
                painter = painterResource(id = R.drawable.arrow_right_xxhdpi),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.15f)
                    .size(40.dp)
                    .applyBrushToMask(SolidColor(Color.Gray)),
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * Stacks five rows 15dp apart in a column that fills its space and scrolls vertically: invite
 * friends, send feedback, rate us, propose a feature and cancel subscription. All five use the
 * clickable, themed form of SubscriptionScreenActionButton.
 */
@Composable fun SubscriptionScreenActionButtons(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    modifier: Modifier = Modifier
){
    // Composition locals can only be read during composition, not inside click lambdas. These two
    // values are read here and captured by the onClick handlers below.
    val uriHandler: UriHandler = LocalUriHandler.current
    val context: Context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .clip(RoundedCornerShape(15))
            .border(2.dp, theme.backgroundColor, RoundedCornerShape(15))
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        SubscriptionScreenActionButton(
            theme = theme,
            imageResId = R.drawable.referral_icon,
            text = stringResource(id = R.string.sus_screen_invite_friends_text),
            onClick = {
            }
        )
        SubscriptionScreenActionButton(
            theme = theme,
            imageResId = R.drawable.send_feedback,
            text = stringResource(id = R.string.subscribed_screen_send_feedback),
            onClick = {
                val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                    setData(Uri.parse("mailto:"))
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("feedback@mail.example")
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "SUS Gallery Feedback")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hello,\n\nI would like to get in touch regarding..."
                    )
                }
                try{
                    context.startActivity(Intent.createChooser(sendIntent, "Send Email"))
                }catch(e: ActivityNotFoundException){
                    //do_nothing
                }
            }
        )
        SubscriptionScreenActionButton(
            theme = theme,
            imageResId = R.drawable.rate_us,
            text = stringResource(id = R.string.subscribed_screen_rate_us),
            onClick = {
                val goToMarket = Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.parse("market://details?id=sus.test.myapp"))
                    setPackage("com.android.vending")
                }
                try {
                    context.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=sus.test.myapp")
                        ))
                }
            }
        )
        SubscriptionScreenActionButton(
            theme = theme,
            imageResId = R.drawable.propose_feature,
            text = stringResource(id = R.string.subscribed_screen_propose_feature),
            onClick = {
                val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                    setData(Uri.parse("mailto:"))
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("feedback@mail.example")
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "SUS Gallery Feature Proposal")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hello,\n\nI would like to get in touch regarding new feature for SUS Gallery:\n\n" +
                                "Is this AI/ML feature?\n" +
                                "(Yes/No)\n\n" +
                                "Feature description:\n" +
                                "(Please, describe your feature here)"
                    )
                }
                try{
                    context.startActivity(Intent.createChooser(sendIntent, "Send Email"))
                }catch(e: ActivityNotFoundException){
                    //do_nothing
                }
            }
        )
        SubscriptionScreenActionButton(
            theme = theme,
            imageResId = R.drawable.cancel_subscription,
            text = stringResource(id = R.string.subscribed_screen_cancel_subscription),
            onClick = {
                val subscriptionInfo = purchaseDataBase.getActiveSubscription()!!
                if(subscriptionInfo["purchase_id"] == "lifetime_subscription"){
                    Toast.makeText(context, context.getString(R.string.subscribed_screen_lifetime_subscription_not_cancellable_popup_text), Toast.LENGTH_SHORT).show()
                }else{
                    // String.format fills the first %s with the purchase id and the second with
                    // the package name. A purchase id of "monthly" yields
                    // product=monthly&package=sus.test.myapp in the query. The management page
                    // then opens through the captured UriHandler.
                    val cancelSubURL = String.format("https://play.google.com/store/account/subscriptions?product=%s&package=%s", subscriptionInfo["purchase_id"], "sus.test.myapp")
                    uriHandler.openUri(cancelSubURL)
                }
            }
        )
    }
}
