package app.grid.sorting

import app.gallery.grids.ImageParameters

/**
 * Predicate that accepts only elements whose id is not present in [ids].
 */
class NotInSetFilter(private val ids: Set<String>) : (ImageParameters) -> Boolean {
    /**
     * Matching is by id only; an empty set accepts every element.
     */
    override fun invoke(element: ImageParameters): Boolean = element.id !in ids
}
