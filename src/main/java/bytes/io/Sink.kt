package bytes.io

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * Receives a stream of bytes.
 */
public interface Sink: Closeable, Flushable {
  /**
   * Removes `byteCount` bytes from `source` and appends them to this sink.
   */
  @Throws(IOException::class)
  public fun write(
    source: Buffer,
    byteCount: Long
  )

  /** Pushes all buffered bytes to their final destination.  */
  @Throws(IOException::class)
  public override fun flush()

  /** Returns the timeout for this sink.  */
  public fun timeout(): Timeout

  /**
   * Pushes all buffered bytes to their final destination and releases the resources held by this
   * sink.
   */
  @Throws(IOException::class)
  public override fun close()
}
