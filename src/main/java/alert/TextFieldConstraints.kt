/*
 * Places the text field across the full width, between the help text's bottom and the confirm
 * button's top. With fillHeight true the height wraps the content, and with fillHeight false it is
 * 0% of the parent, which collapses the slot to zero height.
 */
package alert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

public fun TextFieldConstraints(
    helpReference: ConstrainedLayoutReference,
    buttonReference: ConstrainedLayoutReference,
    fillHeight: Boolean
): (ConstrainScope) -> Unit = { scope ->
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
    scope.width = Dimension.fillToConstraints
    scope.top.linkTo(helpReference.bottom)
    scope.bottom.linkTo(buttonReference.top)
    scope.height =
        if (fillHeight) Dimension.wrapContent else Dimension.percent(0.0f)
}
