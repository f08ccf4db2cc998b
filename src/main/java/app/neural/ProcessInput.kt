package app.neural

import android.graphics.Bitmap

/**
 * шаблон для видов инпутов
 *
 * */
sealed class  ProcessInput {
    /**
     * The only input kind: one bitmap handed to the pipeline.
     */
    data class OneBitmapInput(val bitmap: Bitmap):ProcessInput()
}
