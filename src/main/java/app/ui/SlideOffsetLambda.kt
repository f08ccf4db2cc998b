/*
 * The enter-slide offset ignores the given full width and always returns -40 pixels.
 */
package app.ui

object SlideOffsetLambda: (Int) -> Int{
    override fun invoke(p1: Int): Int {
        return -40
    }
}
