/*
 * ProcessState variant carrying a HairColor, with data-class equality and copy.
 */
package app.neural

data class FixTheMask(val color: HairColor) : ProcessState()
