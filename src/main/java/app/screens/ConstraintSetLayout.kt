package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal object ConstraintSetLayout : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // These ids must match the layout ids given to the children of the ConstraintLayout.
        val searchBox = scope.createRefFor("searchBox")
        val cancelButton = scope.createRefFor("cancelButton")
        val AISearchButton = scope.createRefFor("AISearchButton")
        val searchResults = scope.createRefFor("searchResults")
        // The search box is centered on the cancel button's start. (Centring it on the AI search
        // button's end too closed a loop with that button, centred on the box, and hung the layout.)
        scope.constrain(searchBox) {
            centerAround(cancelButton.start)
        }
        // The cancel button is vertically aligned with the search box.
        scope.constrain(cancelButton) {
            top.linkTo(searchBox.top)
            bottom.linkTo(searchBox.bottom)
        }
        // The AI button wraps its content, is centered horizontally on the search box, and sits
        // just above the results.
        scope.constrain(AISearchButton) {
            width = Dimension.wrapContent
            start.linkTo(searchBox.start)
            end.linkTo(searchBox.end)
            bottom.linkTo(searchResults.top)
        }
        // The results fill the whole parent in both directions, since fillToConstraints spans the
        // parent edges it is linked to.
        scope.constrain(searchResults) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
