/*
 * Builds the constraint layout for a dialog. The message text, the help text and the text field
 * stack from the top down to a guideline, and the cancel and confirm buttons share the band below
 * it. The string ids must match the layoutId values of the children in the layout, or those
 * children are not placed by these rules.
 */
package alert

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

class DialogConstraintSet(
    val compact: Boolean
) : (ConstraintSetScope) -> Unit {

    override operator fun invoke(scope: ConstraintSetScope) {

        val confirmationPopupTextRef = scope.createRefFor("confirmation_popup_text")
        val helpTextRef = scope.createRefFor("help_text")
        val confirmButtonRef = scope.createRefFor("confirm_button")
        val cancelButtonRef = scope.createRefFor("cancel_button")
        val editTextRef = scope.createRefFor("text_field")

        // The guideline sits 30% of the height up from the bottom. In a dialog 400 tall it lies
        // 280 from the top, which gives the button row a height of 120.
        val guideline = scope.createGuidelineFromBottom(0.3f)

        scope.constrain(confirmationPopupTextRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
            top.linkTo(parent.top)
            bottom.linkTo(editTextRef.top)
            height = Dimension.wrapContent
        }

        // The help text spans the full width and sits between the message and the text field, so
        // its height follows its own content.
        scope.constrain(helpTextRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            top.linkTo(confirmationPopupTextRef.bottom)
            bottom.linkTo(editTextRef.top)
            height = Dimension.wrapContent
        }

        // The field is pinned between the help text and the guideline. Its height is the only part
        // of the layout that depends on compact.
        scope.constrain(editTextRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            top.linkTo(helpTextRef.bottom)
            bottom.linkTo(guideline)
            // The text field collapses to zero height unless compact
            height = (if (compact) {
                Dimension.wrapContent
            } else {
                Dimension.percent(0.0f)
            })
        }

        // Each button takes half the width, confirm at the end and cancel at the start, so
        // together they fill the row. Both stretch from the guideline to the bottom.
        scope.constrain(confirmButtonRef) {
            end.linkTo(parent.end)
            width = Dimension.percent(0.50f)
            top.linkTo(guideline)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }

        scope.constrain(cancelButtonRef) {
            start.linkTo(parent.start)
            width = Dimension.percent(0.50f)
            top.linkTo(guideline)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }
    }
}
