/*
 * Draws a 100 by 30 dp pill that shows the stored sus points amount beside an icon, with a plus
 * button on its right that passes the route "sus_screen/1" to the grid navigation. The amount is
 * read from the purchase database during composition and kept in remembered state, and the theme
 * supplies every color. From left to right, a padded row takes most of the width for the text and
 * icon, then a box fills what is left as the button.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.theme.PoppinsFont
import sus.test.myapp.R

@Composable
fun SusPointsIndicatorButton(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    modifier: Modifier = Modifier,
    stableNavController: GridNavigation
) {
    // This is read on each composition, but only the first read reaches the screen, because the
    // remembered state below is seeded once and nothing writes to it.
    val susPoints = purchaseDataBase.getSusPointsAmount()
    val susPointAmount by remember {mutableStateOf(susPoints)}
    // The size is fixed at 100 by 30 dp, so the child widths below are worked out from 100 dp.
    Box(
        modifier = modifier
            .height(30.dp)
            .width(100.dp)
            .background(theme.themeColors)
            .border(width = 1.dp, color = theme.primaryColor, shape = RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(modifier = Modifier
            .align(Alignment.Center)
            .fillMaxHeight()
            .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Start padding comes before the 0.6 fraction, so the fraction takes 60% of the 90 dp
            // left: 54 dp of content and 64 dp in all, which leaves 36 dp for the button.
            Row(modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .fillMaxHeight()
                .fillMaxWidth(0.6f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The bottom padding sits outside the 22 dp height, so the text slot is 25 dp tall
                // and the text sits 1.5 dp above centre. Font padding is off so the 18 sp line
                // fits.
                Text(
                    text = susPointAmount,
                    color = theme.primaryColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(top = 0.dp, bottom = 3.dp, end = 0.dp, start = 0.dp)
                        .height(22.dp)
                    ,
                    fontFamily = PoppinsFont.poppins,
                    textAlign = TextAlign.Left,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
                // The size is fixed before the padding, so the 3 dp start gap eats into the 17 dp
                // box and the icon draws in 14 by 17 dp.
                Icon(
                    painter = painterResource(id = R.drawable.sus_icon_white),
                    contentDescription = null,
                    modifier = Modifier
                        .height(17.dp)
                        .width(17.dp)
                        .align(Alignment.CenterVertically)
                        .padding(top = 0.dp, bottom = 0.dp, end = 0.dp, start = 3.dp)
                    ,
                    tint = theme.primaryColor
                )
            }
            // The row gives this box the remaining 36 dp. Clickable comes before padding, so the
            // whole 36 by 30 dp area takes taps, while the background and border are inset to 30
            // by 22 dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clickable {
                        stableNavController.onSelect("sus_screen/1")
                    }
                    .padding(start = 3.dp, top = 4.dp, end = 3.dp, bottom = 4.dp)
                    .background(if (theme.isDarkTheme()) Color.White else Color.Black, RoundedCornerShape(10.dp))
                    .border(width = 1.dp, color = theme.primaryColor, shape = RoundedCornerShape(10.dp))
                ,
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.bold_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .applyBrushToMask(theme.themeColors)
                        .height(14.dp)
                        .width(14.dp),

                )
            }
        }
    }
}
