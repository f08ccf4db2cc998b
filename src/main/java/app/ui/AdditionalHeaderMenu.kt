/*
 * Shows a header row of icon buttons, one for each callback that is not null, inside a fixed-width
 * LazyRow that cannot be scrolled by hand. AdditionalHeaderMenu pairs each icon painter with its
 * callback and content description in a Triple. On the first composition it starts from a fixed
 * three-button list, which a LaunchedEffect trims and extends before clearing the shared initial
 * flag. After that it rebuilds the list whenever a callback or selected changes. HeaderRow sizes
 * the row from the list length and scrolls it back to the start.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import sus.test.myapp.R

@Composable
fun AdditionalHeaderMenu(
    theme: ThemesFactory,
    modifier : Modifier = Modifier,
    onSearch : (() -> Unit)? = null,
    onSort : (() -> Unit)? = null,
    onAdditional : (() -> Unit)? = null,
    onReady : (() -> Unit)? = null,
    onShare : (() -> Unit)? = null,
    onSelect : (() -> Unit)? = null,
    selected : Boolean = false
) {
    // True only until the first-run LaunchedEffect below finishes; setting it false sends every
    // later composition to the else branch, whose remember slot is separate from this one.
    val initial = remember { mutableStateOf(true) }
    val searchIcon = painterResource(id = R.drawable.search_icon_white)
    val sortIcon = painterResource(id = R.drawable.sort_icon_white)
    val additionalIcon = painterResource(id = R.drawable.additional_icon_white)
    val readyIcon = painterResource(id = R.drawable.check_sign_white)
    val shareIcon = painterResource(id = R.drawable.share_bottom_white)

    // Select icon changes depending on [selected] to show state difference
    val selectIcon = if(selected) painterResource(id = R.drawable.check_sign)
        else painterResource(id = R.drawable.empty)

    // Button icons to display in this menu and their corresponding callbacks
    val searchButton = Triple(searchIcon, onSearch, "Search icon")
    val sortButton = Triple(sortIcon, onSort, "Sort icon")
    val additionalButton = Triple(additionalIcon, onAdditional, "Additional icon")
    val readyButton = Triple(readyIcon, onReady, "Ready icon")
    val shareButton = Triple(shareIcon, onShare, "Share icon")
    val selectButton = Triple(selectIcon, onSelect, "Select icon")

    // Buttons placed at the start of the row
    val leadingButtons = listOf(searchButton, sortButton, shareButton, selectButton)
    // Buttons appended after the leading ones
    val additionalOptions = listOf(additionalButton, readyButton)

    // Only buttons with a callback are shown
    val buttonItems = if(initial.value) {
        remember(onSearch, onSort, onAdditional, onReady, onShare, onSelect, selected){
            mutableStateListOf(
                searchButton,
                sortButton,
                additionalButton
            )
        }.apply {
            // Runs once, after this branch first composes. Example with only onSearch and onReady
            // set: removeAll leaves [search], no missing leading button has a callback, and ready
            // is appended, giving [search, ready].
            LaunchedEffect(key1 = true) {
                removeAll { it.second == null }
                addAll(
                    0,
                    leadingButtons.filter { it.second != null && !contains(it) }
                )
                addAll(additionalOptions.filter { it.second != null && !contains(it) })
                initial.value = false
            }
        }
    }
    else remember(onSearch, onSort, onAdditional, onReady, onShare, onSelect, selected){
        // Leading buttons keep their listOf order and the two additional ones follow. A new list
        // instance is created whenever a key changes, which also restarts HeaderRow's scroll
        // effect.
        leadingButtons
            .filter{ it.second != null }
            .toMutableList()
            .apply { addAll(additionalOptions.filter { it.second != null }) }
            .toMutableStateList()
    }

    HeaderRow(theme = theme, modifier = modifier, buttonItems = buttonItems)
}

@Composable
fun HeaderRow(
    theme: ThemesFactory,
    modifier : Modifier = Modifier,
    buttonItems : SnapshotStateList<Triple<Painter, (() -> Unit)?, String>>
) {
    val spaceSize = 7.dp
    val horizontalListState = rememberLazyListState()

    // Keyed on the list instance and the modifier, so the row returns to its first item each time
    // either one is replaced.
    LaunchedEffect(key1 = modifier, key2 = buttonItems) {
        horizontalListState.animateScrollToItem(0, 0)
    }

    // Each item gets 45.dp, so four buttons give 180.dp. The 15.dp end padding comes out of that
    // width, and the caller's modifier is chained last, so it applies within these bounds.
    LazyRow(
        modifier = Modifier
            .height(LayoutDefaults.TopBarHeight)
            // width grows with the item count
            .width(45.dp * buttonItems.size)
            .padding(
                end = 15.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        state = horizontalListState,
        userScrollEnabled = false
    ) {
        // Item keys come from ItemLabelGetter over the current list; HeaderItem returns a function
        // that is invoked with the item scope and the index.
        items(count = buttonItems.size, key = { index -> ItemLabelGetter(buttonItems)(index) }) {
            HeaderItem(items = buttonItems, spacing = spaceSize, theme = theme)(this, it)
        }
    }
}
