/*
 * Builds the constraint set for the low-points dialog. It creates references keyed by string ids,
 * which the dialog's children must carry as layoutId, and four guidelines placed at fractions of
 * the parent. It then hands each reference a constraint block built from earlier references or
 * guidelines. Apart from the background and subscribe button, each block is tied to a neighbouring
 * element. Because matching is by string, renaming an id here without the same change to the
 * layoutId breaks that child's placement.
 */
package app.gallery.ui

import androidx.constraintlayout.compose.ConstraintSetScope

internal object LowSusConstraintSetLayout: (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // Each string must equal a layoutId set in LowSUSDialog, because the constrain calls below
        // attach their rules only through these refs.
        val closeButton = scope.createRefFor("close_button")
        val backgroundImage = scope.createRefFor("background_image")
        val notEnoughSusPointsText = scope.createRefFor("not_enough_sus_points_text")
        val progressLine = scope.createRefFor("progress_line")
        val adStartsText = scope.createRefFor("ad_starts_text")
        val dividerLine = scope.createRefFor("divider_line")
        val leftBuySusPointsButton = scope.createRefFor("left_buy_sus_points_button")
        val rightBuySusPointsButton = scope.createRefFor("right_buy_sus_points_button")
        val upgradeToPremiumText = scope.createRefFor("upgrade_to_premium_text")
        val premiumOfferTexts = scope.createRefFor("premium_offer_texts")
        val subscribeButton = scope.createRefFor("subscribe_button")
        // Float arguments are fractions of the parent, so on a 360dp-wide parent 0.05f puts this
        // guideline 18dp from the start and guideline2 18dp from the end.
        val guideline = scope.createGuidelineFromStart(0.05f)
        val guideline2 = scope.createGuidelineFromEnd( 0.05f)
        // guideline3 at half width splits the buying row: the left button gets guideline to
        // guideline3, and the right button gets guideline3 to guideline2.
        val guideline3 =scope.createGuidelineFromStart( 0.5f)
        // Ten percent up from the bottom; only the premium offer texts are given it.
        val guideline4 =scope.createGuidelineFromBottom( 0.1f)
        scope.constrain(
            ref = backgroundImage,
            constrainBlock = FillParentConstraints2
        )
        // The close button and the title each name the other, so changing either block can move
        // both.
        scope.constrain(
            ref = closeButton,
            constrainBlock = AlignToReferenceConstraint(
                notEnoughSusPointsText
            )
        )
        scope.constrain(
            ref = notEnoughSusPointsText,
            constrainBlock = ConstrainTitleLayout(
                closeButton,
                guideline
            )
        )
        // From here each element is given the previous ref: progress line after title, countdown
        // after progress line, divider after countdown, both buttons after divider, heading after
        // the left button, and offers after the heading. Removing one therefore means re-pointing
        // the next.
        scope.constrain(
            ref = progressLine,
            constrainBlock = ConstrainBelowReference(
                notEnoughSusPointsText,
                guideline,
                guideline2
            )
        )
        scope.constrain(
            ref = adStartsText,
            constrainBlock = ConstrainBelowReferenceMatch(
                progressLine,
                guideline,
                guideline2
            )
        )
        scope.constrain(
            ref = dividerLine,
            constrainBlock = ConstrainBelowReferenceWide(
                adStartsText,
                guideline,
                guideline2
            )
        )
        scope.constrain(
            ref = leftBuySusPointsButton,
            constrainBlock = EndAlignedConstraints(
                dividerLine,
                guideline,
                guideline3
            )
        )
        scope.constrain(
            ref = rightBuySusPointsButton,
            constrainBlock = StartAlignedConstraints(
                dividerLine,
                guideline3,
                guideline2
            )
        )
        scope.constrain(
            ref = upgradeToPremiumText,
            constrainBlock = LinkTopStartEndConstraints(
                leftBuySusPointsButton,
                guideline,
                guideline2
            )
        )
        scope.constrain(
            ref = premiumOfferTexts,
            constrainBlock = ConfirmButtonConstraints(
                upgradeToPremiumText,
                guideline4,
                guideline,
                guideline3
            )
        )
        // The subscribe button receives only guideline2 and no other element.
        scope.constrain(
            ref = subscribeButton,
            constrainBlock = AnchorConstraint(
                guideline2
            )
        )
    }

}
