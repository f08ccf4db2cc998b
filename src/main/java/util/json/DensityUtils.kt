package util.json

import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.annotation.Dimension
import androidx.annotation.Px
import kotlin.math.roundToInt

object DensityUtils {
    /**
     * Актуальные метрики текущего дисплэйного устройства.
     */
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Вычислить размер в пикселях для заданного [dpValue].
     */
    @Suppress("NOTHING_TO_INLINE")
    @Px
    inline fun dpToPx(@Dimension(unit = Dimension.DP) dpValue: Int): Int {
        // The product is a float before roundToInt turns it into Int: 10 dp at density 2.75 gives
        // 27.5.
        return (dpValue * displayMetrics.density).roundToInt()
    }
}
