/*
 * Draws a round selection mark for one element. The mark is filled and shows the check drawable
 * while the shared id set contains the id; otherwise it is transparent with an empty drawable.
 * Because the set's value is read during composition, the mark redraws whenever a new set is
 * stored in the state.
 */
package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sus.test.myapp.R

/**
 * The selection mark of element [id] in a [width] by [height] area: a circle at [alignment] in
 * [color], checked while [selectedIds] holds the id.
 */
@Composable
fun SelectionIndicator(
    id: String,
    modifier: Modifier = Modifier,
    alignment: Alignment,
    selectedIds: MutableState<Set<String>>,
    width: Dp,
    height: Dp,
    theme: ThemesFactory,
    color: Color
) {
    // The box is sized to the full cell first, and the caller's modifier is chained after that
    // size.
    Box(modifier = Modifier.size(width, height).then(modifier)) {
        val selected = id in selectedIds.value
        // In a dark theme the ring is always white; otherwise it is drawn in color, so an
        // unselected mark shows only an outline in that colour.
        Image(
            painter = painterResource(if (selected) R.drawable.check_sign_white else R.drawable.empty),
            contentDescription = if (selected) "Selected" else "Not selected",
            modifier = Modifier
                .align(alignment)
                .size(30.dp)
                .background(if (selected) color else Color.Transparent, CircleShape)
                .border(2.dp, if (theme.isDarkTheme()) Color.White else color, CircleShape)
                .padding(5.dp)
        )
    }
}
