/*
 * Lays out the search panel's children, each tagged with a layoutId so an enclosing
 * ConstraintLayout can place it: a search box, its results list, a transparent cancel button and
 * an inert AI search button. The box and the results share the key query + "_results". The
 * searchText state handed to the box decides whether the results are composed at all.
 */
package app.screens

import android.content.SharedPreferences
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

@Composable
fun SearchBarContent(searchData: GridsManager,
                     query: String, theme: ThemesFactory,
                     shapes: PurchaseDatabase, dimens: SettingsDataModel,
                     resultCount: MutableState<Int>, resultsCallback: GridNavigation,
                     prefs: SharedPreferences, expanded: MutableState<Boolean>) {

    // Both labels are remembered so they survive recomposition; searchText goes to SearchBox as
    // mutable state rather than a plain string.
    val searchText = remember { mutableStateOf("Search in file name")}
    val aiSearchText = remember {mutableStateOf("AI search (coming soon)")}

    SearchBox(Modifier.layoutId("searchBox"), searchText, searchData, query, query + "_results", theme, shapes, dimens)

    // Results are composed only while searchText still equals its starting label; any other value
    // hides them.
    if(searchText.value == "Search in file name") {
        SearchResults(Modifier.layoutId("searchResults"), resultCount, searchData, query + "_results", resultsCallback, theme, shapes, dimens, sharedPref=prefs)
    }

    // Keyed remember rebuilds the clear action only when expanded, searchData, query or
    // resultsCallback change, so the Button keeps a stable onClick between recompositions.
    val clearResults: () -> Unit = remember(expanded, searchData, query, resultsCallback) {
        ClearResultsAction(expanded, searchData, resultsCallback, query)
    }
    Button(onClick = clearResults, modifier = Modifier.layoutId("cancelButton"),
           elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp, disabledElevation = 0.dp),
           shape = RoundedCornerShape(20), colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent,
            contentColor = theme.cardColor))
    {
        CancelButtonContent(theme)
    }

    // Remembered once so the AI button keeps the same silent interaction source; with it and zero
    // elevation, the button shows no press feedback.
    val emptyInteractionSource: MutableInteractionSource = remember { EmptyInteractionSource() }
    Button(onClick = EmptyAction, modifier = Modifier.layoutId("AISearchButton"), interactionSource = emptyInteractionSource,
           elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp, disabledElevation = 0.dp),
           shape = RoundedCornerShape(0.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent,
           contentColor = theme.textColor))
    { ButtonLabelText(aiSearchText, theme) }
}
