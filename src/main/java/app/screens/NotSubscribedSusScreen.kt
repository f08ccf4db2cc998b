/*
 * Renders a two-page swipeable subscription screen with a page indicator and an optional close
 * button, plus a small white pill badge that reads "pro". A ConstraintSet places each child
 * through string ids that the children attach with layoutId. One pager state is shared: the pager
 * writes it as the user swipes, and the dots read its current page. Every service the pages need
 * is passed unchanged from the screen's parameters into the content lambda.
 */
package app.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.theme.PoppinsFont
import com.smartlook.android.core.api.Smartlook
import sus.test.myapp.R

/**
 * Each pager page is drawn by calling the lambda returned from SusScreenContentLambda with that
 * page's index. By default onClose is NoOpCallback, so the close button and back press do nothing
 * unless the caller supplies a handler.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotSubscribedSusScreen(
theme: ThemesFactory,
billingListDispatcher: BillingListDispatcher,
purchaseDataBase: PurchaseDatabase,
setIsSubscribedSusScreen: suspend (Boolean) -> Unit,
setIsSubscribed: (Boolean) -> Unit,
title: String?,
stableNavController: GridNavigation,
initialPage: Int = 0,
gridsManager: GridsManager,
neuralManager: NeuralProcessManager,
showClose: Boolean,
onClose: () -> Unit = NoOpCallback,
smartlook: Smartlook
) {
    // These id strings must match the layoutId strings used below. A child whose id has no match
    // is laid out without these constraints.
    val constraintSet = ConstraintSet {
        val subscriptionsPage = createRefFor("susScreenSubscriptionsPage")
        val dots = createRefFor("dots")
        val closeButton = createRefFor("closeButton")

        // With fillToConstraints in both directions, the pager's size comes from the four links,
        // so it covers the whole parent.
        constrain(subscriptionsPage) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }

        // The dots are centred horizontally 35dp above the bottom. They are declared after the
        // pager, so they draw on top of it.
        constrain(dots) {
            bottom.linkTo(parent.bottom, margin = 35.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // This pins the close button to the top-right corner with a 16dp inset on both sides.
        constrain(closeButton) {
            top.linkTo(parent.top, margin = 16.dp)
            end.linkTo(parent.end, margin = 16.dp)
        }
    }
    // The page count is fixed at 2, so the meaningful values for initialPage are 0 and 1.
    val pagerState = rememberPagerState(initialPage = initialPage) { 2 }
    ConstraintLayout(constraintSet, modifier = Modifier.fillMaxSize() ) {
        // The page count in rememberPagerState must stay equal to the count passed to
        // SusScreenSliderDots. With two pages, beyondViewportPageCount = 1 keeps both pages composed.
        HorizontalPager(
            modifier = Modifier
                .layoutId("susScreenSubscriptionsPage"),
            state = pagerState,
            beyondViewportPageCount = 1
        ) { page ->
            SusScreenContentLambda(
                theme,
                billingListDispatcher,
                pagerState,
                setIsSubscribed,
                setIsSubscribedSusScreen,
                stableNavController,
                purchaseDataBase,
                gridsManager,
                neuralManager,
                title,
                smartlook
            )(page)
        }
        // The dots read currentPage from the same state the pager updates, so the highlighted dot
        // follows the user's swipes.
        SusScreenSliderDots(theme, 2, pagerState.currentPage, modifier = Modifier.layoutId("dots"))

        // When showClose is false, no BackHandler is registered here, so a back press goes to
        // whatever handler sits below this screen.
        if (showClose) {
            // The back press is intercepted and sent to onClose, the same callback the close
            // button uses.
            BackHandler(true) { onClose() }
            CloseButton(theme, onClose, modifier = Modifier
                .layoutId("closeButton"))
        }
    }

}

/**
 * The caller's modifier is chained after fill, clip and border, so the shape and border are always
 * applied to the badge.
 */
@Composable
fun ProSymbol(theme: ThemesFactory, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(50))
            .border(2.dp, Color.White, RoundedCornerShape(50))
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top

    ) {


            // The image fills the row height minus 5dp at the top and the bottom. With FillHeight,
            // its width follows from its aspect ratio. A null contentDescription marks the image
            // as decorative.
            Image(
                painter = painterResource(R.drawable.arrow_up),
                contentDescription = null,
                alignment =  Alignment.CenterStart,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 5.dp, bottom = 5.dp),
                contentScale = ContentScale.FillHeight
            )

        Spacer(modifier = Modifier.width(5.dp))

        // The row aligns its children to the top, so the text is centred vertically on its own
        // through align.
        Text("pro",
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = PoppinsFont.poppins,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,

            modifier = Modifier
                .align(Alignment.CenterVertically),

            )



    }
}
