/*
 * A shared no-op callback that takes nothing and does nothing.
 */
package app.haircolor

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
    }

}
