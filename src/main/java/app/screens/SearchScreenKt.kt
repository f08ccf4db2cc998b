/*
 * Builds the search screen: a query field that narrows an image grid's elements into a separate
 * results grid, and a view that shows that grid. SearchBox copies the image elements from the
 * original grid. It keeps a persistent results list in step with each query edit, using the
 * previous query to decide whether to filter the current results, add some back, or rebuild.
 * SearchResults renders a grid by id and routes taps to album or full-screen destinations.
 * SearchScreen hides the bottom bar while open, lays its content out with ConstraintSetLayout, and
 * on back restores the bar and drops the results grid entry.
 */
package app.screens

import android.content.SharedPreferences
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.GridNavigation
import app.grid.PhotoGrid
import app.navigation.ThemesFactory
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.theme.PoppinsFont
import kotlinx.coroutines.launch

/**
 * Filtering starts only after the results grid has been fetched; the query, the last applied query
 * and its length are saveable, so they survive recreation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchBox(
    modifier: Modifier = Modifier,
    searchName: MutableState<String>,
    gridsManager: GridsManager,
    originalGridId: String,
    resultsGridId: String,
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel
) {
    // Only image elements are searchable; the !! throws if originalGridId has no grid, and this
    // list is recomputed on every recomposition.
    val gridElements = gridsManager.getGrid(originalGridId)!!.filter { it.isImage }
    val coroutineScope = rememberCoroutineScope()
    val searchInProgress = remember { mutableStateOf(false) }
    // The remember block runs once per entry into composition, so resultsGridId is added to
    // realGridIds only then; the empty list is a placeholder until the launched effect replaces
    // it.
    val searchResults = remember {
        gridsManager.realGridIds.add(resultsGridId)
        mutableStateOf(mutableStateListOf<ImageParameters>())
    }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val prevQueryLength = rememberSaveable { mutableStateOf("") }
    val prevResultsSize = rememberSaveable { mutableStateOf(0) }
    val label: (ImageParameters) -> String = GridElementLabel
    LaunchedEffect(true) { // Runs once when the search box appears and loads the results grid
        coroutineScope.launch {
            // The list returned by getOrCreateGrid becomes the live results; later edits mutate it
            // in place rather than replacing it.
            searchResults.value = gridsManager.getOrCreateGrid(
                resultsGridId,
                AlwaysTrueFilter,
                false
            )
            // Set only after the grid is assigned, so the filtering effect never edits the
            // placeholder list.
            searchInProgress.value = true
        }
    }
    // Until the flag flips, neither the text field nor the filtering effect is composed.
    if (searchInProgress.value) {
        // Keyed on the query text, so every edit reruns this block.
        LaunchedEffect(searchQuery.value) {
            // While the placeholder text is "AI search", no local filtering happens; only the last
            // query is recorded at the end of the effect.
            if (searchName.value != "AI search") {
                // An empty query restores all image elements and resets the tracking to ""/0, so
                // none of the branches below fire and the next typed character takes the narrowing
                // branch.
                if (searchQuery.value.isEmpty()) {
                    Log.d("SearchBox", "Search query is empty")
                    // Skips the copy when the counts already match, avoiding a needless clear and
                    // refill.
                    if (searchResults.value.size != gridElements.size) {
                        searchResults.value.clear()
                        searchResults.value.addAll(
                            gridElements
                        )
                    }
                    prevQueryLength.value = ""
                    prevResultsSize.value = 0
                }
                // prevResultsSize holds the previous query length. A longer query that contains the
                // previous one can only narrow the match, so non-matching items are removed from the
                // current results rather than refiltered from scratch.
                if (searchQuery.value.length > prevResultsSize.value &&
                    searchQuery.value.lowercase().contains(prevQueryLength.value.lowercase())
                ) {
                    // Example: last query "ca" (stored length 2), new query "cat": 3 > 2 and "cat"
                    // contains "ca", so items whose label lacks "cat" are dropped.
                    prevResultsSize.value = searchQuery.value.length
                    searchResults.value.removeAll(NonMatchingQueryFilter(label, searchQuery))
                } else if (searchQuery.value.length < prevResultsSize.value &&
                    prevQueryLength.value.lowercase().contains(searchQuery.value.lowercase())
                ) {
                    // Example: backspacing "cat" to "ca": 2 < 3 and "cat" contains "ca", so only
                    // labels containing "ca" but not "cat" are added back, because those
                    // containing "cat" are still present.
                    prevResultsSize.value = searchQuery.value.length
                    searchResults.value.addAll(
                        gridElements.filter { gridElement ->
                            label(gridElement).lowercase()
                                .contains(searchQuery.value.lowercase()) &&
                                    !label(gridElement).lowercase()
                                        .contains(prevQueryLength.value.lowercase())
                        }
                    )
                } else if (searchQuery.value != prevQueryLength.value) {
                    // Any other change, such as "cat" to "dog" at equal length, clears the results
                    // and refilters all image elements.
                    prevResultsSize.value = searchQuery.value.length
                    searchResults.value.clear()
                    searchResults.value.addAll(
                        gridElements.filter { gridElement ->
                            label(gridElement).lowercase()
                                .contains(searchQuery.value.lowercase())
                        }
                    )
                }

            }
            // Recorded after every run, including AI search mode and the empty-query case, so the
            // next edit is compared against this text.
            prevQueryLength.value = searchQuery.value
        }
        // Each keystroke writes searchQuery, which rekeys the effect above; the placeholder shows
        // searchName and the border uses the theme accent colour.
        BasicTextField(
            modifier = Modifier.then(
                modifier.border(
                    width = 2.dp, color = theme.accentColor,
                    shape = RoundedCornerShape(20)
                )
            ),
            value = searchQuery.value,
            onValueChange = {
                searchQuery.value = it
            },
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = searchQuery.value,
                    innerTextField = innerTextField,
                    singleLine = true,
                    enabled = true,
                    interactionSource = remember { MutableInteractionSource() },
                    visualTransformation = VisualTransformation.None,
                    placeholder = { Text(text = searchName.value) },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = null,
                            tint = theme.primaryColor
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = theme.primaryColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledLabelColor = theme.primaryColor,
                        placeholderColor = theme.primaryColor
                    ),
                    contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                        top = 0.dp,
                        bottom = 0.dp
                    )
                )
            },
            singleLine = true,
            textStyle = TextStyle(color = theme.primaryColor, fontSize = 16.sp,
                fontWeight = FontWeight.Normal, fontFamily = PoppinsFont.poppins)
        )
    }
}

/**
 * Shows an optional indexing progress line above a PhotoGrid of gridId, where taps on album tiles
 * open the album and other taps open the element full screen.
 */
@Composable
fun SearchResults(
    modifier: Modifier = Modifier,
    rowsAmount: MutableState<Int>,
    gridsManager: GridsManager,
    gridId: String,
    stableNavController: GridNavigation,
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    indexingState: MutableState<String>? = null,
    sharedPref: SharedPreferences
) {
    // The column fills the available space with the first theme colour as background.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(theme.themeColors.colors[0]),
        verticalArrangement = Arrangement.Top
    ) {
        // indexingState is read as "done/total"; the banner shows while the first two
        // slash-separated integers differ, so "3/10" shows it and "10/10" hides it. A value
        // without a slash, or with non-integer parts, throws.
        if (indexingState != null &&
            indexingState.value.split("/").subList(0, 2)
                .let { it[0].toInt() != it[1].toInt() }
        ) {
            Text(
                text = "Indexing content on images... ${indexingState.value}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                style = TextStyle(
                    color = theme.primaryColor,
                    fontSize = 16.sp,
                    fontFamily = PoppinsFont.poppins,
                    fontWeight = FontWeight.Bold,
                )
            )
        }
        // Selection starts empty and lasts only while this composable stays composed.
        val selectedGridElements = remember { mutableStateOf(setOf<String>()) }
        // Every element passes PhotoGrid's result filter.
        val alwaysTrueResFilter = AlwaysTrueMatcher

        // Album tiles navigate to "albums/<albumName>" and return true. Other elements return
        // false and open full screen.
        val selectCollection: (ImageParameters) -> Boolean = { gridElem ->
            if (gridElem.characteristics["isAlbum"] == "true") {
                stableNavController.onSelect(
                    "albums/${
                        gridElem.characteristics["albumName"]
                    }"
                )
                true
            } else {
                false
            }
        }
        // A non-album tap opens "fullscreen/<gridId>/<element id>/false" for this grid.
        PhotoGrid(
            mainModifier = modifier,
            stableNavController = stableNavController,
            gridsManager = gridsManager, gridId = gridId,
            theme = theme, rowsAmount = rowsAmount,
            resFilter = alwaysTrueResFilter,
            selectedIds = selectedGridElements,
            onItemClick = { if (!selectCollection(it)) stableNavController.onSelect("fullscreen/$gridId/${it.id}/false") },
            settingsDataModel = settingsDataModel
        )
    }
}

/**
 * Hosts the search UI. The bottom bar is hidden once on entry, and this screen shows it again only
 * in its back handler.
 */
@Composable
fun SearchScreen(
    gridsManager: GridsManager,
    gridId: String,
    stableNavController: GridNavigation,
    isBottomBarVisible: MutableState<Boolean>,
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    sharedPref: SharedPreferences,
    rowsAmount: MutableState<Int>
    ) {
    // Keyed on a constant, so the bar is hidden on the first composition and not again on
    // recomposition.
    LaunchedEffect(true) {
        isBottomBarVisible.value = false
    }

    // Back restores the bar, removes the entry keyed by gridId plus "_results" from gridLists,
    // then navigates back.
    BackHandler {
        isBottomBarVisible.value = true
        gridsManager.gridLists.remove("${gridId}_results")
        stableNavController.onBack()
    }

    // The Scaffold padding is applied to the layout, and children are placed by the references
    // that ConstraintSetLayout creates by id.
    Scaffold(backgroundColor = Color.Transparent) { pad ->
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().padding(pad),
            constraintSet = ConstraintSet(ConstraintSetLayout)
        ) {
            // gridId is passed as query, and the grid manager as searchData.
            SearchBarContent(
                resultCount = rowsAmount,
                prefs = sharedPref,
                expanded = isBottomBarVisible,
                shapes = purchaseDataBase,
                dimens = settingsDataModel,
                theme = theme,
                searchData = gridsManager,
                resultsCallback = stableNavController,
                query = gridId
                )
        }
    }
}
