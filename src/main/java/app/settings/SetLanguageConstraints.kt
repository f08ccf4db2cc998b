/*
 * Builds the language screen's constraints, with the content constrained below the header, and
 * exposes one shared instance through the companion object.
 */
package app.settings

import androidx.constraintlayout.compose.ConstraintSetScope

internal class SetLanguageConstraints : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope): Unit = with(scope) {
        // These ids must match the layoutId strings used in setLanguageScreen.
        val setLanguageHeader = createRefFor("set_language_header")
        val settingsHeader = createRefFor("set_language_content")
        constrain(setLanguageHeader, FillParentConstraints)
        constrain(settingsHeader, BelowReferenceConstraints(setLanguageHeader))
    }
    companion object { val instance = SetLanguageConstraints() }
}
