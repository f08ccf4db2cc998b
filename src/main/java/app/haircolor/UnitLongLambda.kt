/*
 * A stateless (Long) -> Unit that discards its argument and does nothing.
 */
package app.haircolor

object UnitLongLambda : (Long) -> Unit {
    override fun invoke(p1: Long) = Unit
}
