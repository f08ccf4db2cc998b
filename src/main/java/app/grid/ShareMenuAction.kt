package app.grid

import sus.test.myapp.R

/**
 * Runs the action registered under the share-text resource, if any.
 */
class ShareMenuAction(
    private val actions: Map<Int, () -> Unit>,
):()->Unit {
    override fun invoke(){
        actions[R.string.dropdown_share_text]?.invoke()
    }
}
