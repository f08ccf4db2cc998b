package app.neural

import android.graphics.Bitmap
import java.nio.FloatBuffer
import kotlinx.coroutines.coroutineScope

//работать с большими изображениями и FloatBuffer контекст сихронный и пока
// ждет окончания lop'а он не выходит его нужно вызывать в default или io
// в экшене учитывать
suspend fun bitmapToFloatBufferAsync(
    bmp: Bitmap, startX: Int, startY: Int,
    width: Int, height: Int, inputBuffer: FloatBuffer
) {
    // coroutineScope returns only after every chunk started inside has finished, so the buffer is
    // full on return.
    coroutineScope {
        BitmapToFloatBufferTask(height, width, startX, startY, 0, bmp, inputBuffer)
    }
}
