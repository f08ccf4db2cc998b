/*
 * Declares one FontFamily that maps four Poppins font resources to the Light, Normal, Medium and
 * Bold weights.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import sus.test.myapp.R

object PoppinsFont {
    val poppins = FontFamily(
        Font(R.font.poppins, FontWeight.Light),
        Font(R.font.poppins_regular, FontWeight.Normal),
        Font(R.font.poppins_medium, FontWeight.Medium),
        Font(R.font.poppins_bold, FontWeight.Bold),
    )
}
