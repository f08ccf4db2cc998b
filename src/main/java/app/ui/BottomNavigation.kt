/*
 * Draws the bottom navigation bar. BottomNavigationBar renders one BottomNavigationItem for each
 * entry of bottomItems, and BottomIcon maps each entry string to a drawable and picks a layout for
 * that name. The sus screen entry places its icon and a pill badge with SusScreenConstraints. The
 * settings entry places its icon and an optional red dot with SettingsConstraints, and both share
 * the layout ids those objects reference. The enhancement entry plays a Lottie star animation
 * chosen by theme darkness and gated by a setting, and any unknown name throws during composition.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.theme.PoppinsFont.poppins as appFontFamily
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import sus.test.myapp.R

/**
 * App bottom navigation bar.
 */
@Composable
fun BottomNavigationBar(
    stableNavController: GridNavigation,
    infiniteSusAnimation: Boolean,
    settingsDataModel: SettingsDataModel,
    bottomItems: List<String>,
    susPointsNumber: Int,
    theme: ThemesFactory,
    isVisible: MutableState<Boolean>,
    onEnhancementScreen: Boolean
) {
    // Visibility is read from a MutableState, so changing isVisible.value recomposes and removes
    // or restores the whole bar rather than hiding it in place.
    if (isVisible.value) {
        // The fill comes from the modifier while backgroundColor is transparent and elevation is
        // zero, so theme.barBackground is the only background and no shadow is drawn.
        BottomNavigation(
            modifier = Modifier
                .background(theme.barBackground),
            backgroundColor = Color.Transparent,
            contentColor = theme.iconColor,
            elevation = 0.dp,
        ) {
            // Each string in bottomItems becomes one item, in list order; a duplicate string gives
            // two identical items.
            bottomItems.forEach {
                // The click action is remembered per controller and item name, so it is rebuilt
                // only when one of those two changes, not on every recomposition.
                val action = remember(stableNavController, it) { ScreenNavigationAction(stableNavController, it) }

                // selected is always false, so no item gets selected styling; every item receives
                // the same badge, infinity and dot inputs, and BottomIcon uses them only for the
                // names that need them.
                BottomNavigationItem(
                    icon = {
                        BottomIcon(
                            icon_name = it,
                            showInfinity = infiniteSusAnimation,
                            settingsDataModel = settingsDataModel,
                            theme = theme,
                            badgeCount = susPointsNumber,
                            showDot = onEnhancementScreen
                        )
                    },
                    selected = false,
                    onClick = action
                )
            }
        }
    }
}

/**
 * The bottom navigation bar's item icons; the sus screen icon carries a points badge and the settings icon
 * can have a red dot if [showDot].
 */
@Composable
fun BottomIcon(
    icon_name: String,
    showInfinity: Boolean,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
    badgeCount: Int,
    showDot: Boolean
) {
    // Only these five names are accepted; any other string throws while composing, so bottomItems
    // must hold names from this set.
    val resourceId: Int = when (icon_name) {

        "sus_screen" -> R.drawable.sus_icon

        "albums" -> R.drawable.albums_icon

        "images" -> R.drawable.images_icon

        "settings" -> R.drawable.settings_icon

        "enhancement_main_screen" -> R.drawable.enhancement_screen_icon

        else -> throw Exception("Wrong bottom navigation bar screen name")
    }

    // Loaded once and reused by every branch below except enhancement_main_screen, which draws the
    // Lottie composition instead.
    val bottomIconPainter = painterResource(
        id = resourceId
    )

    // The composition is built for every icon name although only enhancement_main_screen draws it;
    // light themes get the stars asset and dark themes the white variant.
    val starsAnimationSpec = if (!theme.isDark()) {
        rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.enhancement_stars)
        )
    } else {
        rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.enhancement_stars_white)
        )
    }
    // With default arguments the animation runs a single iteration, and its value is the progress
    // the enhancement icon shows when animation is enabled.
    val animationProgress = animateLottieCompositionAsState(
        composition = starsAnimationSpec.value
    )

    when (icon_name) {
        "sus_screen" -> {
            // Either the points count or an infinity icon shown inline in the badge
            val annotatedString = buildAnnotatedString {
                // Spaces pad the count inside the pill border, so a badgeCount of 42 becomes "  42
                // ". When showInfinity is true the count is dropped and the placeholder id is
                // appended instead, which must match the key in inlineContent.
                if (!showInfinity) {
                    append(
                        text = "  $badgeCount  "
                    )
                } else {
                    appendInlineContent("infinityIconId")
                }
            }

            // The placeholder reserves 30 by 15 sp inside the text line, centred vertically, and
            // the infinity image fills it minus 4 dp on each side, tinted with the accent colour.
            val inlineContent = mapOf(
                "infinityIconId" to
                        InlineTextContent(
                            Placeholder(
                                width = 30.sp,
                                height = 15.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                            ),
                        ) {
                            Image(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(
                                        start = 4.dp,
                                        top = 4.dp,
                                        end = 4.dp,
                                        bottom = 4.dp
                                    )
                                    .applyBrushToMask(
                                        brush = SolidColor(theme.accentColor)
                                    ),
                                painter = painterResource(id = R.drawable.infinity_sus_points_icon),
                                contentDescription = "",
                            )
                        }
            )

            // The Image and Text layout ids here must match the refs created in
            // SusScreenConstraints, or that child gets no constraints.
            ConstraintLayout(
                constraintSet = ConstraintSet(SusScreenConstraints),
                modifier = Modifier.fillMaxSize()
            ) {
                Image(
                    modifier = Modifier
                        .layoutId("bottom_navigation_sus_image")
                        .applyBrushToMask(
                            brush = SolidColor(theme.iconColor)
                        ),
                    painter = bottomIconPainter,
                    contentDescription = "bottom navigation $icon_name logo"
                )

                // RoundedCornerShape(50) gives a 50 percent corner radius, so background and
                // border form a pill; using the same shape for both keeps the border on the edge
                // of the fill.
                Text(
                    modifier = Modifier
                        .layoutId("bottom_navigation_sus_points")
                        .background(
                            theme.barBackground,
                            shape = RoundedCornerShape(50)
                        )
                        .border(
                            width = 1.dp,
                            color = theme.accentColor,
                            shape = RoundedCornerShape(50)
                        ),
                    text = annotatedString,
                    color = theme.textColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    inlineContent = inlineContent
                )

            }
        }
        "settings" -> {

            // The layout ids repeat the sus screen names, and SettingsConstraints creates its refs
            // for those same two ids.
            ConstraintLayout(
                constraintSet = ConstraintSet(SettingsConstraints),
                modifier = Modifier.fillMaxSize()
            ) {
                Image(
                    modifier = Modifier
                        .layoutId("bottom_navigation_sus_image")
                        .applyBrushToMask(
                            brush = SolidColor(theme.iconColor)
                        ),
                    painter = bottomIconPainter,
                    contentDescription = "bottom navigation $icon_name logo"
                )

                // The dot is a 10 dp red circle with an accent border, drawn only while showDot is
                // true; otherwise the layout holds just the icon.
                if (showDot) {
                    Spacer(
                        modifier = Modifier
                            .layoutId("bottom_navigation_sus_points")
                            .background(
                                brush = SolidColor(Color.Red),
                                shape = RoundedCornerShape(50)
                            )
                            .border(
                                width = 1.dp,
                                color = theme.accentColor,
                                shape = RoundedCornerShape(50)
                            )
                            .size(width = 10.dp, height = 10.dp)
                    )
                }

            }
        }
        "enhancement_main_screen" -> {
            // The progress lambda reads the animate_bottom_icons setting each time it runs. When
            // the value is not the string true (case ignored), progress stays at 0 and the first
            // frame shows. The !! throws if the settings map has no animate_bottom_icons entry.
            LottieAnimation(
                composition = starsAnimationSpec.value,
                progress = {
                    if (settingsDataModel.settingsData["animate_bottom_icons"]!!["value"].toBoolean()) {
                        animationProgress.value
                    } else { 0f } },
            )
        }
        else -> Image(
            modifier = Modifier
                .applyBrushToMask(
                    brush = SolidColor(theme.iconColor)
                )
                .padding(
                    top = 2.dp,
                    bottom = 1.dp
                ),
            painter = bottomIconPainter,
            contentDescription = "bottom navigation $icon_name logo"
        )
    }
}
