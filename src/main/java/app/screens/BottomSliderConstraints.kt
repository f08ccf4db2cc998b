/*
 * Pins the "bottomSlider" reference to the parent's top and side edges and hangs "image" directly
 * below the slider's bottom edge.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

private val BottomSliderConstraints:ConstraintSetScope.() -> Unit = {
    val bottomSlider = createRefFor("bottomSlider")
    constrain(createRefFor("image")) {
        top.linkTo(bottomSlider.bottom)
    }
    constrain(bottomSlider) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
