/*
 * Stretches the help text across the parent's width and places it between the title's bottom and
 * the text field's top. Its height wraps its content, so the two vertical links position the text
 * within that gap.
 */
package alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

public fun HelpTextConstraints(
    titleReference: ConstrainedLayoutReference,
    textFieldReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit = { scope ->
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.width = Dimension.fillToConstraints
    scope.top.linkTo(titleReference.bottom)
    scope.bottom.linkTo(textFieldReference.top)
    scope.height = Dimension.wrapContent
}
