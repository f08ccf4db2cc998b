/*
 * Holds one grid's sorting settings: option resource id, direction, grouping flag and row count,
 * defaulting to date modified, descending, three rows.
 */
package app.gallery.grids

import sus.test.myapp.R

data class SortingParams(val valueToSortBy: Int = R.string.sorting_dialog_option_date_modified, val ascending: Boolean = false, val groupBy: Boolean = false, val rowsAmount: Int = 3) {
    override fun toString(): String {
        return "SortingParams(valueToSortBy=$valueToSortBy, ascending=$ascending, groupBy=$groupBy, rowsAmount=$rowsAmount)"
    }
}
