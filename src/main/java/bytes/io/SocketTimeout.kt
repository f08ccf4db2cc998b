/*
 * A timeout that closes its socket when it expires and reports expiry as a SocketTimeoutException
 * carrying any given cause.
 */
package bytes.io

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * A timeout that closes [socket] when it times out.
 */
class SocketTimeout(val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    val ioe = SocketTimeoutException("timeout")
    if (cause != null) {
      ioe.initCause(cause)
    }
    return ioe
  }

  /**
   * Close failures are logged, not thrown. An AssertionError propagates unless
   * isAndroidGetsocknameError flags it, in which case it is logged as well.
   */
  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      SocketLogger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      if (e.isAndroidGetsocknameError) {
        SocketLogger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
