package app.haircolor

import androidx.constraintlayout.compose.ConstraintSet
import androidx.compose.ui.unit.dp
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
        height = Dimension.fillToConstraints
        start.linkTo(parent.start)
        top.linkTo(image.top)
        bottom.linkTo(image.bottom)
    }

    // Right slider alongside the image
    constrain(rightSlider) {
        width = Dimension.percent(0.5f)
        height = Dimension.fillToConstraints
        end.linkTo(parent.end)
        top.linkTo(image.top)
        bottom.linkTo(image.bottom)
    }

    // Image between the sliders and above the button
    constrain(image) {
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
        top.linkTo(parent.top)
        // Clear of the sliders' tracks along the edges, so they take the finger.
        start.linkTo(parent.start, 48.dp)
        end.linkTo(parent.end, 48.dp)
        bottom.linkTo(button.top)
    }

    constrain(button) {
        width = Dimension.wrapContent
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
