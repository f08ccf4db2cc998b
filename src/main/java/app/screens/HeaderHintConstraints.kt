/*
 * Stacks three references vertically: "header" at the parent's top, "hint" beneath it and
 * "compare" beneath the hint, leaving horizontal placement unconstrained.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

private val HeaderHintConstraints:ConstraintSetScope.() -> Unit = {
    val header = createRefFor("header")
    val hint = createRefFor("hint")
    val compare = createRefFor("compare")
    constrain(header) {
        top.linkTo(parent.top)
    }
    constrain(hint) {
        top.linkTo(header.bottom)
    }
    constrain(compare) {
        top.linkTo(hint.bottom)
    }
}
