/*
 * One class implements many single-method callback interfaces, and the constructor's integer
 * selects what apply, accept, fromBundle and isValid do. Methods without a switch behave the same
 * for every instance. The apply branches cover event-store reads: listing transport contexts that
 * have events, reading one long from a cursor, and encoding a message to bytes. The fromBundle
 * branches rebuild track overrides and color info from bundles keyed by base-36 strings of field
 * indexes. Every branch casts its argument, so a caller must pass the type that branch expects.
 */
package androidx.camera.core

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64

import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.j.c
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.inmobi.commons.utils.json.Constructor

import callbacks.Mapper
import callbacks.ValueCallback

import validation.ValueValidator

import transport.Transformer

import codec.CodecInfo
import codec.CodecUtil

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

import components.RegistrarProcessor

import eventstore.EventStore

import source.MediaSourceList
import source.TrackGroup

import player.Bundleable
import player.Player

import util.Assertions
import util.Consumer
import util.ListenerSet

import runtime.TransportContext
import priority.PriorityMapping
import messages.EncodableMessage
import encoding.ProtoEncoders
import trackselection.TrackOverrides
import trackselection.TrackSelector
import primitives.IntArrays
import video.ColorInfo

/**
 * d is fixed at construction and chooses the branch in each switching method. Values without their
 * own case fall to that method's else branch.
 */
class z_2(@JvmField val d: Int) : Function<Any?, Any?>, DoubleFunction, Interpolator, com.applovin.exoplayer2.l.h_2<Any?>,
    g_2.a_2<g_2>, EventStore.Function<Any?, Any?>, Bundleable.Creator<Bundleable>, ListenerSet.Event<Any?>,
    CodecUtil.ScoreProvider<Any?>, Consumer<Any?>, TextInputLayout.f_2, RegistrarProcessor, ValueCallback<Any?>,
    Mapper<Any?, Any?>, Transformer<Any?, Any?>, Constructor<Any>, ValueValidator<Any?> {

    override fun apply(o: Any?): Any? {
        when(d) {
            0 -> return ImageCapture.a(o as List<*>)

            5 -> {
                val db = o as SQLiteDatabase
                // The join keeps only contexts referenced by at least one event, and DISTINCT
                // collapses a context that has many events into one row.
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                )
                // The cursor is handed to a z_2(6) instance, whose apply turns the rows into
                // TransportContext objects.
                return EventStore.tryWithCursor(cursor, z_2(6)) as List<*>
            }

            6 -> {
                val cursor = o as android.database.Cursor
                val list = ArrayList<Any?>()
                // Rows are read from the current position to the end. Columns 1 to 3 hold backend
                // name, priority and extras; column 0, the id, is not used.
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // Extras are stored as Base64 text and decoded with the default flags. A null
                    // column stays null rather than becoming an empty array.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    list.add(builder.build())
                }
                return list
            }

            7 -> {
                val cursor = o as android.database.Cursor
                var result: Long? = null
                // Only the first row is read, so an empty result yields null rather than zero.
                if (cursor.moveToNext()) {
                    result = cursor.getLong(0)
                }
                return result
            }


            18 -> {
                val cursor = o as android.database.Cursor
                // Unlike case 7, this branch does not move the cursor, so the caller must already
                // have positioned it on a row.
                return cursor.getLong(0)
            }

            19 -> {
                val cursor = o as android.database.Cursor
                return cursor.getLong(0)
            }

            else ->{
                val proto = o as EncodableMessage
                val parser = ProtoEncoders.ENCODER
                val output = ByteArrayOutputStream()
                try {
                    // The encoded bytes collect in memory and are returned together as one array.
                    parser.encode(proto, output)
                } catch (e: IOException) {

                }
                return output.toByteArray()
            }

        }
    }

    override fun fromBundle_2(bundle: Bundle): g_2 {
        return c.c_2.d(bundle)
    }

    override fun accept(o: Any?) {
        when(d) {
            // With d = 3 the argument gets b() called on it. Any other d treats it as a media
            // source holder and releases its source.
            3 -> (o as com.applovin.exoplayer2.d.g_2.a_2).b()
            else -> {
                (o as MediaSourceList.Holder).source.release()
            }
        }
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.e(input)
    }

    override fun getScore(o: Any?): Int {
        val codecInfo = o as CodecInfo
        // A codec whose name starts with OMX.google scores 1, and every other codec scores 0.
        return if (codecInfo.name.startsWith("OMX.google")) 1 else 0
    }

    override fun invoke(p1: Double): Double {
        return Rgb.g(p1)
    }

    override fun fromBundle(bundle: Bundle?): Bundleable {
        // A null bundle throws here for every d, before any field is read.
        val _bundle = bundle!!
        return when(d) {
            12 -> {
                // Each key is the base-36 string of a field index, so 0 and 2 become "0" and "2".
                // A missing int reads as -1 and then fails the check below.
                val trackIndex = _bundle.getInt(Integer.toString(0, 36), -1)
                val trackType = _bundle.getInt(Integer.toString(2, 36), -1)
                Assertions.checkArgument(trackIndex >= 0 && trackType >= 0)
                val trackGroup = _bundle.getIntArray(Integer.toString(1, 36))
                // The int array under key "1" must be present, or the non-null assertion throws.
                TrackSelector.SelectionOverride(trackIndex, trackGroup!!, trackType)
            }

            13 -> {
                val trackGroupArray = TrackGroup.CREATOR.fromBundle(_bundle.getBundle(Integer.toString(0, 36))!!) as TrackGroup
                val tracks = _bundle.getIntArray(Integer.toString(1, 36))

                // A missing track list builds the override from the group alone. An empty array
                // becomes an empty list, and a non-empty array is wrapped as a list view over the
                // whole array, for example [3,5] giving a two-element list.
                if (tracks == null) TrackOverrides.Override(trackGroupArray)
                else {
                    val trackTypes: List<Int> = if (tracks.isEmpty()) Collections.emptyList() else IntArrays.AsList(tracks, 0, tracks.size)
                    TrackOverrides.Override(
                        trackGroupArray,
                        trackTypes
                    )
                }
            }

            else -> {
                // Missing int fields default to -1 and a missing byte array to null, and this
                // branch does not reject them.
                val mediaItemIndex = _bundle.getInt(Integer.toString(0, 36), -1)
                val trackIndex = _bundle.getInt(Integer.toString(1, 36), -1)
                val trackType = _bundle.getInt(Integer.toString(2, 36), -1)
                val value = _bundle.getByteArray(Integer.toString(3, 36))
                ColorInfo(mediaItemIndex, trackIndex, trackType, value)
            }
        }
    }

    override fun construct(): Any {
        // Each call returns a new empty list, so two calls never hand out the same instance.
        return ArrayList<Any?>()
    }

    // Accepts non-empty strings and non-negative numbers.
    override fun isValid(p: Any?): Boolean {
        return when(d) {
            24 -> (p as String).length >= 1
            25 -> p as Long >=0L
            26 -> p as Long >= 0L
            27 -> (p as String).length >= 1
            28 -> (p as String).length >= 1
            else -> (p as String).length >= 1
        }
    }

    override fun extractComponents(p: ComponentRegistrar): List<Component<*>> {
        return p.components
    }

    override fun invoke(o: Any?) {
        (o as Player.EventListener).onSeekProcessed()
    }

    override fun acceptText(a: Any?) {
        val s = a as String?
    }

}
