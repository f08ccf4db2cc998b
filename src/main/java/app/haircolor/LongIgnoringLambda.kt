/*
 * A callback that takes a Long, ignores it and does nothing.
 */
package app.haircolor

val LongIgnoringLambda: (Long) -> Unit = { _ -> }
