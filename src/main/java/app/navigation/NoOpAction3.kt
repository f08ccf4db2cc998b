/*
 * Declares a top-level lambda that takes nothing and does nothing, returning Unit.
 */
package app.navigation

val NoOpAction3 = {}
