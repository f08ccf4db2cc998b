package app.grid.sorting

/**
 * Completion task for element removal; does nothing.
 */
val removeElementCompletion: suspend () -> Unit = {}
