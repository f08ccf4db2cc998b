package app.neural

/**
 * ProcessState of a run with a preset colour (purchase id "change_hair_color").
 */
data class ToolbarActionRunnable(val color: HairColor.DefaultColor) : ProcessState()
