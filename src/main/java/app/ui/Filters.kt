/*
 * Renders the filter picker: a row of selectable filter tiles, each an image or two images split
 * diagonally, with a name, an optional beta pill and an optional price badge. FilterList splits
 * its filters into two groups, keeps the chosen group index in remembered state, and shows one
 * group at a time in a horizontal lazy row. The row builds its tiles through FilterListItem. When
 * any special filter exists, a pair of WideButtons switches the group index between 0 and 1.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PoppinsFont
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import app.screens.adjustColorBrightness
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import sus.test.myapp.R

/**
 * Draws a pill with a white fill and a 2dp border, both using RoundedCornerShape(40), where 40 is
 * a percentage of the shorter side. The border, star and text all take
 * adjustColorBrightness(theme.cardColor), so they match each other. The caller sets the pill's
 * size through modifier, because the Box fills whatever space it is given.
 */
@Composable
fun BetaIcon(theme: ThemesFactory, text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .border(
                width = 2.dp,
                color = adjustColorBrightness(theme.cardColor),
                shape = RoundedCornerShape(40)
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(40)
            )
    ) {
        // SpaceEvenly spreads the star and the label evenly across the pill's width, and both are
        // centred vertically.
        Row (
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.star),
                contentDescription = "Beta Icon",
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .size(14.dp),
                tint = adjustColorBrightness(theme.cardColor)
            )
            Text(
                text = text,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically),
                color = adjustColorBrightness(theme.cardColor),
                style = TextStyle(
                    fontSize = 16.sp
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws one filter tile, 240dp tall, with a 200dp image area above an optional badge row. iconSize
 * is in dp and sets both sides of the square image, so the default of 200 fills the area's height.
 * The whole column, badge included, is the click target for onClick.
 */
@Composable
fun FilterElement(
    iconRes: Int,
    overlayRes: Int? = null,
    name: String,
    theme: ThemesFactory,
    badgeText: String? = null,
    onClick: () -> Unit = {},
    showBeta: Boolean = false,
    iconSize: Int = 200,
    purchaseDatabase: PurchaseDatabase
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 240.dp)
            .padding(all = 5.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image, the name text and the beta pill are stacked in this Box. The text and pill
        // are declared after the image, so they are drawn on top of it.
        Box(
            modifier = Modifier
                .height(height = 200.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // With no overlay, one image is drawn with 15% rounded corners and has no gradient
            // behind its white label. With an overlay, the Canvas branch draws the split tile
            // instead.
            if (overlayRes == null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .height(iconSize.dp)
                        .width(iconSize.dp)
                        .clip(RoundedCornerShape(15))
                )
            } else {
                // Both resources are loaded as bitmaps so the Canvas can draw each one into its
                // own clipped region.
                val img1 = ImageBitmap.imageResource(id = iconRes)
                val img2 = ImageBitmap.imageResource(id = overlayRes)

                Canvas(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .height(iconSize.dp)
                        .width(iconSize.dp)
                        .clip(RoundedCornerShape(10))
                ) {
                    // This is the tile's side length in pixels. Both bitmaps are scaled into a
                    // sizePx by sizePx square at the origin, so each half shows the matching
                    // region of its own full image.
                    val sizePx = iconSize.dp.toPx()

                    // The first image fills the part left of the diagonal, the second the part right of it
                    val left = Path().apply {
                        // The diagonal runs from 20% of the width along the top edge to 80% along
                        // the bottom edge. For iconSize 200, it goes from x=40dp at the top to
                        // x=160dp at the bottom, so each half is a trapezoid covering half of the
                        // square.
                        moveTo(0f, 0f)
                        lineTo(iconSize.dp.toPx() * 0.2f, 0f)
                        lineTo(iconSize.dp.toPx() * 0.8f, iconSize.dp.toPx())
                        lineTo(0f, iconSize.dp.toPx())
                        lineTo(0f, 0f)
                    }
                    // Intersect limits drawing to the inside of the path, so img1 appears only
                    // left of the diagonal.
                    clipPath(left, clipOp = ClipOp.Intersect) {
                        drawImage(
                            image = img1,
                            dstOffset = IntOffset(0, 0),
                            dstSize = IntSize(sizePx.toInt(), sizePx.toInt())
                        )
                    }

                    // This traces the mirror trapezoid over the same diagonal, starting at the
                    // top-right corner, so together the two paths cover the square with no gap.
                    val right = Path().apply {
                        moveTo(iconSize.dp.toPx(), 0f)
                        lineTo(iconSize.dp.toPx() * 0.2f, 0f)
                        lineTo(iconSize.dp.toPx() * 0.8f, iconSize.dp.toPx())
                        lineTo(iconSize.dp.toPx(), iconSize.dp.toPx())
                        lineTo(iconSize.dp.toPx(), 0f)
                    }
                    clipPath(right, clipOp = ClipOp.Intersect) {
                        drawImage(
                            image = img2,
                            dstOffset = IntOffset(0, 0),
                            dstSize = IntSize(sizePx.toInt(), sizePx.toInt())
                        )
                    }

                    // A 2px gray line is drawn over the shared edge to mark the seam between the
                    // two images.
                    drawLine(
                        color = Color.Gray,
                        start = Offset(iconSize.dp.toPx() * 0.2f, 0f),
                        end = Offset(iconSize.dp.toPx() * 0.8f, iconSize.dp.toPx()),
                        strokeWidth = 2f
                    )

                    // The gradient stays transparent over the top 60% of the height, then darkens
                    // to black at the bottom edge. This shades the area where the white name text
                    // sits.
                    val zoom = Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.6f to Color.Transparent,
                        1f to Color.Black
                    )
                    // The code uses Multiply only on Android Q (API 29) and later. Older devices
                    // fall back to normal SrcOver compositing of the gradient.
                    val blend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) BlendMode.Multiply else BlendMode.SrcOver
                    drawRect(
                        brush = zoom,
                        blendMode = blend
                    )
                }
            }

            // The bottom padding is iconSize / 50 in integer dp. For example, 200 gives 4dp, and
            // any iconSize below 50 gives 0dp.
            Text(
                text = name,
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = (iconSize / 50).dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = PoppinsFont.poppins,
                textAlign = TextAlign.Center
            )
            // The pill is offset 10dp right and 10dp up from the top-end corner, so it overhangs
            // the image area's edge.
            if (showBeta) {
                BetaIcon(
                    theme = theme,
                    text = stringResource(R.string.beta_text),
                    modifier = Modifier
                        .offset(10.dp, (-10).dp)
                        .align(alignment = Alignment.TopEnd)
                        .width(70.dp)
                        .height(30.dp)
                )
            }
        }

        // The badge row appears only when badgeText is non-null and purchaseDatabase reports no
        // active subscription. The check runs on every composition of the tile.
        badgeText?.let { text ->
            if (!purchaseDatabase.hasActiveSubscription()) {
                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                ) {
                    // The text is right-aligned so that it ends next to the 15dp icon that follows
                    // it, both tinted with theme.primaryColor.
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height = 25.dp)
                            .align(alignment = Alignment.CenterVertically)
                            .padding(top = 3.dp),
                        color = theme.primaryColor,
                        textAlign = TextAlign.Right
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.sus_icon_white),
                        contentDescription = null,
                        modifier = Modifier
                            .height(15.dp)
                            .width(15.dp)
                            .align(alignment = Alignment.CenterVertically)
                            .padding(start = 3.dp, top = 1.dp),
                        tint = theme.primaryColor
                    )
                }
            }
        }
    }
}

/**
 * Shows one group of filters at a time in a horizontal lazy row, with a switch between the groups
 * when needed. The filters list is split by type, and itemSize is passed unchanged to each item.
 */
@Composable
fun FilterList(
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    filters: List<FilterItem>,
    purchaseDatabase: PurchaseDatabase,
    itemSize: Int = 200
) {
    // This holds the selected group: 0 means Default filters, and any other value means Special.
    // It starts at 0 and survives recomposition, but not removal of FilterList from the
    // composition.
    val selectedFilterType = remember { mutableStateOf(0) }
    Box (
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(top = 10.dp)
        ) {
            // Both filtered lists are recomputed only when a different filters list instance is
            // passed. A filter whose type is neither Default nor Special appears in neither list.
            val shownDefaultFilters = remember(filters) { filters.filter { it.type == FilterType.Default } }
            val shownSpecialFilters = remember(filters) { filters.filter { it.type == FilterType.Special } }

            // This local composable captures theme, itemSize and purchaseDatabase from FilterList,
            // so each group's row is built the same way.
            @Composable
            fun FilterTypeList(list: List<FilterItem>) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // FilterListItem returns a function, which is called at once with the
                    // LazyItemScope receiver and the item index to emit that item's content.
                    items(list.size,) { index ->
                        FilterListItem(
                            list,
                            theme,
                            itemSize,
                            purchaseDatabase,
                            0)(this, index)
                    }
                }
            }

            // Only one LazyRow is composed at a time, so switching groups replaces the row and its
            // scroll position.
            when (selectedFilterType.value) {
                0 -> FilterTypeList(shownDefaultFilters)
                else -> FilterTypeList(shownSpecialFilters)
            }

            // The switch buttons appear only if at least one filter is Special. Otherwise the
            // state stays at 0 and only Default filters are shown.
            if (filters.any { it.type == FilterType.Special }) {
                val buttonNames = listOf(
                    stringResource(R.string.enhance_button_text),
                    stringResource(R.string.edit_button_text)
                )
                // The actions are matched to buttonNames by index: the first button selects group
                // 0 and the second selects group 1. Each lambda is remembered against the state
                // object, so the same instances are passed to WideButtons on every recomposition.
                val buttonActions = listOf<() -> Unit>(
                    remember (selectedFilterType) {{ selectedFilterType.value = 0 }},
                    remember (selectedFilterType) {{ selectedFilterType.value = 1 }}
                )
                WideButtons(
                    buttonTexts = buttonNames,
                    buttonOnClicks = buttonActions,
                    theme = theme,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                )
            }
        }
    }
}
