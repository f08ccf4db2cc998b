/*
 * Renders one entry of a lazy header row: a flat, transparent icon button when the entry has a
 * click action, then a Spacer. Each entry is a Triple of painter, optional action and label, and
 * the label serves both as content description and as the key that picks the icon's outline and
 * size. Both children animate to new positions over 200 ms when entries move. The index must be
 * valid for items, and since items is a snapshot list, changes to the entries it reads cause this
 * entry to recompose.
 */
package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

@OptIn(ExperimentalFoundationApi::class)
class HeaderItem(
    private val items: SnapshotStateList<Triple<Painter, (() -> Unit)?, String>>,
    private val theme: ThemesFactory,
    private val spacing: Dp
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {

        // Only an exact label match on Select icon adds the square, circular outline in the theme
        // color with a 6 dp inset; any other label gets a plain Modifier.
        val iconsModifier = if (items[index].third == "Select icon") {
            Modifier
                .aspectRatio(1f)
                .border(1.dp, theme.backgroundColor, CircleShape)
                .padding(horizontal = 6.dp, vertical = 6.dp)
        } else Modifier

        // Size by label: Search icon 30 by 32 dp, Additional icon 25 by 26 dp, any other label 25
        // by 30 dp.
        val imageModifier = when (items[index].third) {
            "Search icon" -> Modifier.size(30.dp, 32.dp)
            "Additional icon" -> Modifier.size(25.dp, 26.dp)
            else -> Modifier.size(25.dp, 30.dp)
        }

        // An entry whose action is null emits no button at all, only the Spacer below.
        items[index].second?.let {
            Button(
                onClick = it,
                modifier = with(scope) {
                    Modifier
                        .animateItemPlacement(animationSpec = tween(200))
                        .width(30.dp)
                },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(20),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
            ) {
                // The icon is drawn through applyBrushToMask with a solid brush in the theme
                // color, and the outline and size modifiers are chained after it.
                Image(
                    painter = items[index].first,
                    contentDescription = items[index].third,
                    modifier = Modifier
                        .applyBrushToMask(SolidColor(theme.backgroundColor))
                        .then(iconsModifier)
                        .then(imageModifier)
                )
            }
        }
        // Emitted for every entry, button or not, so neighbors always stay apart; with no content
        // of its own, padding on both sides makes it twice the spacing wide, so 8 dp of spacing
        // gives 16 dp.
        Spacer(
            modifier = with(scope) {
                Modifier
                    .padding(spacing)
                    .animateItemPlacement(animationSpec = tween(200))
            }
        )

    }


}
