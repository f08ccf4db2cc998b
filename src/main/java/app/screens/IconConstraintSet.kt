/*
 * Constraint set for a tile: the background fills the parent and the text sits in the parent's
 * bottom-start corner. A price label is centered inside a price background, which is pinned to the
 * background's bottom-end corner.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

private object IconConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val background = scope.createRefFor("background")
        val text = scope.createRefFor("text")
        val icon = scope.createRefFor("icon")
        val price_background = scope.createRefFor("price_background")
        val price = scope.createRefFor("price")
        scope.constrain(background) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        scope.constrain(text) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
        // Linked on both horizontal sides, the icon is centered between the background's start and
        // the text's start, and it has no vertical link.
        scope.constrain(icon) {
            start.linkTo(background.start)
            end.linkTo(text.start)
        }
        scope.constrain(price_background) {
            bottom.linkTo(background.bottom)
            end.linkTo(background.end)
        }
        scope.constrain(price) {
            top.linkTo(price_background.top)
            bottom.linkTo(price_background.bottom)
            start.linkTo(price_background.start)
            end.linkTo(price_background.end)
        }
    }
}
