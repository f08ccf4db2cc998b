/*
 * Does nothing: it takes no arguments and has an empty body.
 */
package app.grid.modifications

fun EmptyUnblockImagesCoroutine() {}
