/*
 * A stateless no-argument function object that does nothing and returns Unit.
 */
package app.haircolor

object UnitNoopLambda : () -> Unit {
    override fun invoke() = Unit
}
