/*
 * Maps each sorting dialog option's string resource id to the plain key naming that sort field.
 */
package app.gallery.grids

import sus.test.myapp.R

object SortingOptionNames {
    val sortingOptionNames = mapOf(
        Pair(R.string.sorting_dialog_option_date_added, "dateAdded"),
        Pair(R.string.sorting_dialog_option_date_modified, "dateModified"),
        Pair(R.string.sorting_dialog_option_name, "name"),
        Pair(R.string.sorting_dialog_option_size, "size")
    )
}
