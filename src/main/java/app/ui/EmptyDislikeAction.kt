/*
 * No-op default for GetReviewPopup's onDislike parameter.
 */
package app.ui

internal object EmptyDislikeAction : () -> Unit {
    override fun invoke() {}
}
