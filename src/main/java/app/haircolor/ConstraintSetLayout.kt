package app.haircolor

import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension

/**
 * These reference strings must match the layoutId of each composable. Each slider takes half the
 * parent's width and spans the image's height, and the image sits between the sliders.
 */
val ConstraintSetLayout = ConstraintSet {
    // Create references for the sliders, the image and the button
    val leftSlider = createRefFor("leftSlider")
    val rightSlider = createRefFor("rightSlider")
    val image = createRefFor("image")
    val button = createRefFor("button")

    // Left slider alongside the image
    constrain(leftSlider) {
        width = Dimension.percent(0.5f)
        top.linkTo(image.top)
        bottom.linkTo(image.bottom)
    }

    // Right slider alongside the image
    constrain(rightSlider) {
        width = Dimension.percent(0.5f)
        top.linkTo(image.top)
        bottom.linkTo(image.bottom)
    }

    // Image between the sliders and above the button
    constrain(image) {
        start.linkTo(leftSlider.end)
        end.linkTo(rightSlider.start)
        bottom.linkTo(button.top)
    }

    constrain(button) {
        // Only the width is set here, so the button gets no position constraints from this set.
        width = Dimension.wrapContent
    }
}
