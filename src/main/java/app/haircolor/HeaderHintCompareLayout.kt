/*
 * Links the layout ids "header", "hint" and "compare" into a chain. The header is placed against
 * the parent, the hint against the header, and the compare item against the hint.
 */
package app.haircolor

import androidx.constraintlayout.compose.ConstraintSetScope

val HeaderHintCompareLayout: ConstraintSetScope.() -> Unit = {
    val header = createRefFor("header")
    val hint = createRefFor("hint")
    val compare = createRefFor("compare")
    constrain(header, ParentConstraintBlock)
    constrain(hint, ImageConstraintBlock(header))
    constrain(compare, ConstrainBelowReference(hint))
}
