/*
 * Flips the grid manager's loading flag, then resubmits each hidden image of the default grid
 * through modifyElementAsync. The identity mapper keeps each image's values unchanged.
 */
package app.dropdown

import app.gallery.grids.GridsManager
import app.grid.sorting.modifyElementAsync

class ToggleSelectionAction(
        private val gridsManager: GridsManager
    ) : () -> Unit {
        override operator fun invoke() {
            gridsManager.loading = !gridsManager.loading

            val hiddens = gridsManager.defaultGridList.filter(IsHiddenPredicate)


            for (image in hiddens) {
                gridsManager.modifyElementAsync(image, IdentityMapper, true)
            }
        }
    }
