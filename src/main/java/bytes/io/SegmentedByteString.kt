/*
 * Represents a byte string spread across several byte arrays. A directory of cumulative end
 * offsets and per-array start positions maps each logical position to an array and an index. The
 * base class gets an empty array, so every operation here walks segments and directory instead.
 * Equality, hashing, digesting and range checks go segment by segment, so their results match a
 * flat string with the same bytes. Text conversions first flatten into a single-array ByteString,
 * while writing into a Buffer links new segments over the same arrays without copying.
 */
package bytes.io

import bytesinternal.SegmentHelper
import bytesutil.ByteChecks
import java.security.MessageDigest

/** A ByteString which is backed by byte arrays in [segments].  */
internal class SegmentedByteString(
  @Transient internal val segments: Array<ByteArray>,
  /**
   * A map that directly addresses the bytes in [segments]. The first N elements are the offsets
   * in this byte string at which each segment ends. The last N elements are the start positions
   * inside each array of [segments].
   */
  @field:Transient internal val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {
  override fun e(): String = toByteString().e()

  /**
   * Equal to any ByteString with the same size and bytes, however either side is split into
   * arrays.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other is ByteString) {
      if (other.size() == size() && rangeEquals(other, size())) {
        return true
      }
    }
    return false
  }

  /**
   * Feeds each segment's slice to the digest in order; each slice's length is that segment's
   * cumulative end minus the previous one.
   */
  override fun digest(algorithm: String): ByteString {
    val digest = MessageDigest.getInstance(algorithm)
    var segmentOffset = 0
    for (s in segments.indices) {
      val segmentPos = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      digest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
      segmentOffset = nextSegmentOffset
    }
    return ByteString(digest.digest())
  }

  /**
   * For two arrays holding 3 and 5 bytes, the directory begins 3, 8, so this returns 8.
   */
  override fun size(): Int {
    // Subtracting 1 from the array size gives the position of the last valid array. That position
    // holds the total size of the byte string.
    return directory[segments.size - 1]
  }

  override fun h(): String = toByteString().h()

  override fun hashCode(): Int {
    // The hash is cached in the base class once computed.
    var result = e
    // Zero marks the cache as empty, so a string whose real hash is 0 is recomputed on every call.
    // Bytes fold as result*31+byte starting at 1: for bytes 1, 2 that gives (1*31+1)*31+2 = 994,
    // the same as over one flat array.
    if (result == 0) {
      result = 1
      var segmentOffset = 0
      for (s in segments.indices) {
        val segmentPos = directory[segments.size + s]
        val nextSegmentOffset = directory[s]
        val segment = segments[s]
        val limit = segmentPos + (nextSegmentOffset - segmentOffset)
        for (i in segmentPos until limit) {
          result = result * 31 + segment[i]
        }
        segmentOffset = nextSegmentOffset
      }
      e = result
    }
    return result
  }

  override fun i(): ByteArray = toByteArray()

  /**
   * Copies each segment's slice into one new array at the running resultPos.
   */
  override fun toByteArray(): ByteArray {
    val result = ByteArray(size())
    var resultPos = 0
    var segmentOffset = 0
    for (s in segments.indices) {
      val segmentPos = directory[segments.size + s]
      val nextSegmentOffset = directory[s]
      val byteCount = nextSegmentOffset - segmentOffset
      segments[s].copyInto(result, resultPos, segmentPos, segmentPos + byteCount)
      resultPos += byteCount
      segmentOffset = nextSegmentOffset
    }
    return result
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int
  ): Boolean {
    var offset = offset
    var otherOffset = otherOffset
    // Out-of-range offsets or counts return false rather than throwing.
    if (offset < 0 || offset > size() - byteCount ||
      otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }

    val endIndex = byteCount + offset
    var segmentIndex = SegmentHelper.segmentIndex(this, offset)
    while (offset < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPos = directory[segments.size + segmentIndex]
      // sameSize is the part of the range inside the current segment. With segment ends 3 and 8,
      // offset 2 and byteCount 4 give 1 byte from segment 0, then 3 bytes from segment 1.
      val sameSize = minOf(endIndex, segmentSize + segmentOffset) - offset
      val arrayOffset = segmentPos + (offset - segmentOffset)
      if (!ByteChecks.arrayRangeEquals(
          segments[segmentIndex], arrayOffset,
          other, otherOffset,
          sameSize
        )
      ) {
        return false
      }
      otherOffset += sameSize
      offset += sameSize
      segmentIndex++
    }

    return true
  }

  /**
   * Compares the first byteCount bytes of both strings from offset 0. Other's own rangeEquals
   * checks its bounds on each chunk, so a shorter other yields false.
   */
  override fun rangeEquals(other: ByteString, byteCount: Int): Boolean {
    if (size() - byteCount < 0) return false
    val endIndex = byteCount
    var segmentIndex = SegmentHelper.segmentIndex(this, 0)
    var offset = 0
    var otherOffset = 0
    while (offset < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPos = directory[segments.size + segmentIndex]
      val sameSize = minOf(endIndex, segmentSize + segmentOffset) - offset
      val arrayOffset = segmentPos + (offset - segmentOffset)
      if (!other.rangeEquals(
          otherOffset,
          segments[segmentIndex], arrayOffset,
          sameSize
        )
      ) {
        return false
      }
      otherOffset += sameSize
      offset += sameSize
      segmentIndex++
    }

    return true
  }

  /**
   * With directory 3, 8, 2, 0, pos 4 falls in segment 1 at index 4 - 3 + 0 = 1, and pos 1 reads
   * segments[0][3] because that array starts at 2.
   */
  override fun getByte(pos: Int): Byte {
    ByteChecks.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
    val segment = SegmentHelper.segmentIndex(this, pos)
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentPos = directory[segments.size + segment]
    return segments[segment][pos - segmentOffset + segmentPos]
  }

  override fun o(): ByteString = toByteString().o()

  /**
   * Appends the first byteCount bytes as shared Segment views over the existing arrays, so no
   * bytes are copied.
   */
  override fun write(buffer: Buffer, byteCount: Int) {
    val endIndex = byteCount
    var segmentIndex = SegmentHelper.segmentIndex(this, 0)
    var pos = 0
    while (pos < endIndex) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentPosition = directory[segments.size + segmentIndex]
      val sameSize = minOf(endIndex, segmentSize + segmentOffset) - pos
      val arrayOffset = segmentPosition + (pos - segmentOffset)

      val segment = Segment(
        data = segments[segmentIndex],
        pos = arrayOffset,
        limit = arrayOffset + sameSize,
        shared = true)
      // An empty buffer gets a one-element circular list; otherwise the segment is pushed after
      // the tail, which is head.prev.
      if (buffer.head == null) {
        segment.prev = segment
        segment.next = segment
        buffer.head = segment
      } else {
        buffer.head!!.prev!!.push(segment)
      }

      pos += sameSize
      segmentIndex++
    }
    // The buffer's size grows once, at the end, by the whole count.
    buffer.size += byteCount.toLong()
  }

  /**
   * Returns a copy of the bytes in this [ByteString] backed by a single byte array.
   */
  private fun toByteString(): ByteString = ByteString(toByteArray())

  override fun toString(): String = toByteString().toString()
}
