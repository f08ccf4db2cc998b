/*
 * Marks a filter entry as either Special or Default.
 */
package app.ui

sealed class FilterType{
    object Special : FilterType()
    object Default : FilterType()
}
