/*
 * Builds the popup's constraint set: five string-id references and two pairs of vertical
 * guidelines, each reference passed to a constraint lambda with the guidelines or the reference it
 * depends on.
 */
package app.ui

import androidx.constraintlayout.compose.ConstraintSetScope

internal object ConstraintSetBuilder : (ConstraintSetScope) -> Unit {
    override fun invoke(p1: ConstraintSetScope) {
        // These ids must match the layout ids of the children in the ConstraintLayout, or those
        // children get no constraints.
        val close = p1.createRefFor("close")
        val headerText = p1.createRefFor("headerText")
        val aboveScoreText = p1.createRefFor("aboveScoreText")
        val score = p1.createRefFor("score")
        val belowScoreText = p1.createRefFor("belowScoreText")

        // Guidelines take fractions of the parent width: on a 300 dp layout these sit at 15 and
        // 285 dp, and the 0.3 pair at 90 and 210 dp.
        val startGuideline = p1.createGuidelineFromStart(0.05f)
        val endGuideline = p1.createGuidelineFromEnd(0.05f)
        val startGuideline25_25 = p1.createGuidelineFromStart(0.3f)
        val endGuideline25_25 = p1.createGuidelineFromEnd(0.3f)

        p1.constrain(close, EndAnchorConstraintLambda(endGuideline))
        p1.constrain(headerText, MiddleLayoutConstraintLambda(startGuideline, endGuideline))
        p1.constrain(aboveScoreText, ReferenceOffsetConstraintLambda(headerText, startGuideline, endGuideline))
        p1.constrain(score, ChainedReferenceConstraintLambda(aboveScoreText, startGuideline25_25, endGuideline25_25))
        p1.constrain(belowScoreText, OffsetChainedConstraintLambda(score, startGuideline, endGuideline))
    }

}
