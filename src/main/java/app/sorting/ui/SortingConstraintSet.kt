/*
 * Constraint set for the sorting dialog. It pins the title to the top of the parent and stacks the
 * sort options, the order options and the group-by switch upward from a guideline near the bottom.
 * The confirm button hangs just below that guideline. Every element is centred horizontally and
 * sized to its content. The reference ids must match the layoutId strings the dialog content puts
 * on its children.
 */
package app.sorting.ui

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object SortingConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val sortingText = scope.createRefFor("sorting_text")
        val confirmButton = scope.createRefFor("confirm_button")
        val radioButtons = scope.createRefFor("radio_buttons")
        val ascendingRadioButtons = scope.createRefFor("ascending_radio_buttons")
        val groupBySwitch = scope.createRefFor("group_by_switch")
        // The guideline sits 10% of the parent's height up from the bottom; in a 500px-tall parent
        // it lies 50px above the bottom edge.
        val anchor = scope.createGuidelineFromBottom(0.1f)
        scope.constrain(sortingText) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
        scope.constrain(radioButtons) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The chain is bottom-up: the switch rests on the guideline, the order row on the
            // switch, and this column on the order row. Moving any lower element shifts everything
            // above it.
            bottom.linkTo(ascendingRadioButtons.top)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
        scope.constrain(ascendingRadioButtons) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(groupBySwitch.top)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
        scope.constrain(groupBySwitch) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(anchor)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
        scope.constrain(confirmButton) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only the top edge is linked, so the button sits in the bottom strip under the
            // guideline rather than in the stack above it.
            top.linkTo(anchor)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
