package app.neural

/**
 * ProcessState of a run with a custom colour (purchase id "custom_change_hair_color").
 */
data class CustomHairColorChange(val color: HairColor.CustomHairColor) : ProcessState()
