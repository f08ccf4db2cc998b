/*
 * Models a hair colour as a preset with ten parameters or a custom colour with five.
 * HairColorProcessor sends a preset's first five values as the light parameters and its last five
 * as the dark parameters. It sends a custom colour's five values as both the light and the dark
 * parameters.
 */
package app.neural

/**
 * Sealed, so a when over HairColor, as in HairColorProcessor, must cover both DefaultColor and
 * CustomHairColor.
 */
sealed class HairColor {
    /**
     * Predefined color
     */
    data class DefaultColor(
        val tLight: Float,
        val hLight: Float,
        val vLight: Float,
        val cLight: Float,
        val sLight: Float,
        val tDark: Float,
        val hDark: Float,
        val vDark: Float,
        val cDark: Float,
        val sDark: Float
    ) : HairColor() {

        /**
         * These presets are the keys of HairColorModels.DRAWABLE_BY_COLOR. Because DefaultColor is
         * a data class, keys compare by their ten values. A new preset whose values equal an
         * existing preset's would share its map entry.
         */
        companion object {
            /**
             * Argument order is tLight, hLight, vLight, cLight, sLight, then the same five for
             * dark; here SOFT_RED has tLight 0.35 and sDark 0.175.
             */
            val SOFT_RED = DefaultColor(0.35f, 0.0f,  0.5f,   1.0f, 1.0f,   0.4f, 0.015f,  0.7f, 0.75f, 0.175f)
            val CONTRAST_DARK_GREEN = DefaultColor(0.7f,  0.33f, 0.27f,   5.0f, 0.8f,  0.5f, 0.33f, 0.3f, 0.7f, 0.4f)
            val PALE_BLUE = DefaultColor(0.4f,  0.66f,  0.3f,   2.0f, 1.0f,   0.5f, 0.7f, 0.35f, 0.4f, 0.12f)
            val SLIGHTLY_YELLOW = DefaultColor(0.4f,  0.08f,  0.3f,   2.0f, 1.0f,   0.7f, 0.08f,  0.4f, 0.5f, 0.32f)
            val GREY = DefaultColor(0.7f,  0.0f, 0.3f,   2.0f, 0.0f,   0.7f, 0.0f, 0.35f, 1.0f, 0.0f)
            val PALE_GREY = DefaultColor(0.66f, 0.08f,  0.5f,   2.0f, 0.2f,   0.7f, 0.08f,  0.5f, 0.7f, 0.15f)
            val WHITE = DefaultColor(0.66f, 0.0f, 1.0f,   0.3f, 0.0f,   0.6f, 0.0f, 1.0f, 0.3f, 0.0f)
            val BLACK = DefaultColor(0.7f,  0.0f, 0.03f,  4.5f, 0.0f,   0.7f, 0.0f, 0.075f, 0.5f, 0.1f)
            val BLONDE = DefaultColor(0.7f,  0.08f, 0.6f,   3.0f, 0.46f,  0.6f,  0.08f, 0.65f, 0.7f, 0.21f)
            val RUBY = DefaultColor(0.7f,  0.0f,  0.25f,  3.0f,  0.8f,   0.7f,   0.0f,  0.3f,  0.6f,  0.5f)
            val PINK = DefaultColor(0.7f,  0.9f,  0.3f,   3.0f,  0.8f,   0.7f,   0.9f,  0.35f, 0.4f,  0.5f)
            val GREY_PINK = DefaultColor(0.7f,  0.9f,  0.3f,   3.0f,  0.4f,   0.7f,   0.9f,  0.35f, 0.5f,  0.24f)
            val SLIGHTLY_YELLOW_PINK = DefaultColor(0.2f,  0.9f,  0.3f,   1.0f,  0.5f,  0.6f,   1.0f,  0.5f,  0.3f, 0.17f)
            val PINK_PARTS = DefaultColor(0.3f,  0.9f,  0.3f,   5.0f,  0.5f,   0.4f,   0.9f,  0.9f,  3.0f, 0.13f)
            val YELLOW = DefaultColor(0.3f,  0.16f, 0.7f,   0.5f,  0.6f,   0.6f,   0.145f, 0.7f,  0.4f,  0.5f)
            val LIGHT_BLONDE = DefaultColor(0.7f,  0.075f, 0.75f,  3.0f,  0.45f,  0.7f,   0.075f, 0.8f, 1.0f, 0.25f)
            val RED = DefaultColor(0.65f, 0.0f, 0.4f, 3.2f, 0.75f, 0.7f, 0.0f, 0.45f, 0.45f, 0.55f)
            val SWAMP = DefaultColor(0.7f,  0.4f,  0.3f,   3.5f,  0.5f,   0.7f,   0.41f, 0.325f,0.5f, 0.27f)
            val AQUA = DefaultColor(0.6f, 0.5f, 0.67f, 3.2f, 0.7f, 0.7f, 0.5f, 0.7f, 0.5f, 0.5f)
        }
    }

    /**
     * Custom color
     */
    data class CustomHairColor(
        val t: Float,
        val h: Float,
        val v: Float,
        val c: Float,
        val s: Float
    ) : HairColor()
}
