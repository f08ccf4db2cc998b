/*
 * Plays several unrelated roles, chosen by what target holds. Each method casts target when it
 * uses it, so calling one that does not match the constructor used throws ClassCastException. With
 * a Context it updates, inserts and deletes trackurl rows through DbProvider, logging and
 * swallowing failures. With an ArrayList it collects elements, and with an Array of a0_2 it
 * combines the elements' positions by minimum and forwards calls to them. As an OnFailureListener
 * it reschedules the refresh held in a q0_2 target.
 */
package app.tracking

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import com.android.billingclient.api.q0_2
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnFailureListener
import db.DbProvider
import app.core.i_2
import mk.d_2
import nk.j_2
import s6.a0_2
import u8.h_2
import util.FirebaseHelper
import java.util.Collections
import java.util.concurrent.TimeUnit

// Wraps a single target that is, depending on the caller, a context for the track URL table,
// a list, an array of loaders, a token refresh holder, a sparse array or a connection pool.
class TrackUrlStore(val target: Any?) : a0_2, OnFailureListener {

    /**
     * Backs the list role with an empty ArrayList of the given initial capacity, which add,
     * addSpread, size and toArray use.
     */
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity))

    // Type 5 holds a connection pool kept for minutes; any other type holds a sparse array.
    constructor(type: Int, ignored: Int) : this(
        if (type != 5) SparseArray<Any>() else j_2(d_2.h, TimeUnit.MINUTES)
    )

    constructor(timeUnit: TimeUnit) : this(j_2(d_2.h, timeUnit))

    /**
     * Overwrites the row whose id matches trackUrl.id, storing replaceHolder as 1 or 0. Requires a
     * Context target.
     */
    fun update(trackUrl: TrackUrl) {
        val values = ContentValues()
        values.put("id", trackUrl.id)
        values.put("url", trackUrl.url)
        values.put("replaceholder", if (trackUrl.replaceHolder) 1 else 0)
        values.put("retry", trackUrl.retry)
        val context = target as Context
        val whereArgs = arrayOf(trackUrl.id)
        if (!TextUtils.isEmpty("trackurl")) {
            try {
                val connection = DbProvider.getInstance(context).connection
                try {
                    connection.ensureOpen()
                    // A failed write is printed and rethrown only when shouldRethrow returns true.
                    // Even then the outer Throwable handler catches it, so callers never see the
                    // failure.
                    connection.database.update("trackurl", values, "id=?", whereArgs)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (connection.shouldRethrow()) {
                        throw e
                    }
                }
            } catch (e: Throwable) {
                FirebaseHelper.log("update ignore")
            }
        }
    }

    /**
     * Requires the ArrayList target; the element, null included, is appended at the end.
     */
    fun add(element: Any?) {
        (target as ArrayList<Any?>).add(element)
    }

    /**
     * Keeps calling continueLoading on the elements that are furthest behind until a whole pass
     * makes no progress, and returns whether any pass did. Example: next positions 100, 300 and
     * Long.MIN_VALUE with positionUs 200 give a minimum of 100, so only the first element is
     * called.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // Long.MIN_VALUE means no element has a next load position, so the loop stops with the
            // progress already made.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            val loaders = target as Array<a0_2>
            madeProgressThisIteration = false
            for (loader in loaders) {
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                val isLoaderBehind =
                    loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs
                // Elements reporting Long.MIN_VALUE are never called, even though that value is
                // below positionUs, because isLoaderBehind excludes them.
                if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
                    madeProgressThisIteration = madeProgressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    // Adds every element of an array, collection, iterable or iterator to the list.
    fun addSpread(container: Any?) {
        // A null container adds nothing. An empty array is skipped, and a non-empty array grows
        // capacity once before the bulk add.
        if (container == null) {
            return
        }
        val list = target as ArrayList<Any?>
        if (container is Array<*>) {
            if (container.size > 0) {
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(list, *container)
            }
        } else if (container is Collection<*>) {
            list.addAll(container)
        } else if (container is Iterable<*>) {
            for (element in container) {
                list.add(element)
            }
        } else {
            // Anything that is not an array, collection, iterable or iterator throws
            // UnsupportedOperationException. An iterator is consumed to its end.
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass)
            }
            while (container.hasNext()) {
                list.add(container.next())
            }
        }
    }

    /**
     * Adds a new trackurl row with the same four columns as update, through the same open, rethrow
     * and log path.
     */
    fun insert(trackUrl: TrackUrl) {
        val values = ContentValues()
        values.put("id", trackUrl.id)
        values.put("url", trackUrl.url)
        values.put("replaceholder", if (trackUrl.replaceHolder) 1 else 0)
        values.put("retry", trackUrl.retry)
        val context = target as Context
        if (!TextUtils.isEmpty("trackurl")) {
            try {
                val connection = DbProvider.getInstance(context).connection
                try {
                    connection.ensureOpen()
                    connection.database.insert("trackurl", null, values)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (connection.shouldRethrow()) {
                        throw e
                    }
                }
            } catch (e: Throwable) {
                FirebaseHelper.log("insert ignore")
            }
        }
    }

    /**
     * Removes the row whose id matches trackUrl.id, logging a start message first.
     */
    fun delete(trackUrl: TrackUrl) {
        val context = target as Context
        val whereArgs = arrayOf(trackUrl.id)
        if (!TextUtils.isEmpty("trackurl")) {
            try {
                FirebaseHelper.log("DBMultiUtils  delete start")
                val connection = DbProvider.getInstance(context).connection
                try {
                    connection.ensureOpen()
                    connection.database.delete("trackurl", "id=?", whereArgs)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (connection.shouldRethrow()) {
                        throw e
                    }
                }
            } catch (e: Throwable) {
                FirebaseHelper.log("delete ignore")
            }
        }
    }

    /**
     * Returns the smallest buffered position among the elements, skipping Long.MIN_VALUE; for
     * example, 500, Long.MIN_VALUE and 200 give 200. An empty array, or all Long.MIN_VALUE, leaves
     * Long.MAX_VALUE, which is returned as Long.MIN_VALUE.
     */
    override fun getBufferedPositionUs(): Long {
        val loaders = target as Array<a0_2>
        var bufferedPositionUs = Long.MAX_VALUE
        for (loader in loaders) {
            val loaderBufferedPositionUs = loader.getBufferedPositionUs()
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    /**
     * Applies the same minimum rule to next load positions; continueLoading relies on it to find
     * the lagging elements.
     */
    override fun getNextLoadPositionUs(): Long {
        val loaders = target as Array<a0_2>
        var nextLoadPositionUs = Long.MAX_VALUE
        for (loader in loaders) {
            val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    fun size(): Int {
        return (target as ArrayList<*>).size
    }

    /**
     * Returns true as soon as any element is loading; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        val loaders = target as Array<a0_2>
        for (loader in loaders) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Follows ArrayList.toArray: the given array is filled and returned if it is large enough,
     * otherwise a new array of the same type is returned.
     */
    fun toArray(array: Array<Any?>): Array<Any?> {
        return (target as ArrayList<Any?>).toArray(array)
    }

    /**
     * Handles only h_2 failures and ignores other exceptions. The target must be a q0_2 whose f is
     * an i_2. Its b is treated as seconds, since it is multiplied by 1000.
     */
    override fun onFailure(e: Exception) {
        if (e is h_2) {
            val logger = i_2.f
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as q0_2).f as i_2
            val delaySeconds = refresher.b.toInt()
            // Doubles the delay from 30 up to 960 seconds; unknown delays fall back to 30.
            val nextDelaySeconds: Long
            if (delaySeconds != 30 && delaySeconds != 60 && delaySeconds != 120 && delaySeconds != 240 && delaySeconds != 480) {
                // For example, b = 240 becomes 480, b = 960 stays 960, and b = 45 resets to 30.
                nextDelaySeconds = if (delaySeconds != 960) 30L else 960L
            } else {
                val currentDelaySeconds = refresher.b
                nextDelaySeconds = currentDelaySeconds + currentDelaySeconds
            }
            refresher.b = nextDelaySeconds
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            // Example: b = 480 at a current time of 1,000,000 ms sets a to 1,480,000, and e is
            // posted on d after 480,000 ms.
            refresher.a = refresher.b * 1000L + currentTimeMillis
            logger.v("Scheduling refresh for " + refresher.a)
            refresher.d.postDelayed(refresher.e, refresher.b * 1000L)
        }
    }

    override fun reevaluateBuffer(positionUs: Long) {
        val loaders = target as Array<a0_2>
        for (loader in loaders) {
            // Passes positionUs to every element with no filtering.
            loader.reevaluateBuffer(positionUs)
        }
    }
}
