/*
 * Navigates to the custom hair color route for one image when invoked.
 */
package app.haircolor

import app.grid.GridNavigation

class CustomColorClick(
    val navController: GridNavigation,
    val imageId: String
) : Function0<Unit> {
    override fun invoke() {
        navController.onSelect("select_custom_hair_color/$imageId")
    }
}
