/*
 * Builds the screen's constraint set for the ids header, image and bottomButtons. The image is
 * placed between the header's bottom and the buttons' top, while the header and the buttons take
 * their content height.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension

fun constraintSetToDraw(): androidx.constraintlayout.compose.ConstraintSet {
    val constraintSet = ConstraintSet {
        val header = createRefFor("header")
        val image = createRefFor("image")
        val bottomButtons = createRefFor("bottomButtons")

        constrain(header) {
            height = Dimension.wrapContent
        }
        constrain(image) {
            top.linkTo(header.bottom)
            bottom.linkTo(bottomButtons.top)
        }
        constrain(bottomButtons) {
            height = Dimension.wrapContent
        }
    }
    return constraintSet
}
