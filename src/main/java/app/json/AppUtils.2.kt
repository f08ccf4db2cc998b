/*
 * Builds a fresh sorted map through construct() and offers static helpers with no shared state, so
 * they can be called in any order. The helpers build an HEVC codec string, rescale a duration,
 * blend two colors, copy layout params, read an overflow mode from a uri, check for the Json
 * encoder or decoder, and find or wrap annotations.
 */
package app.json

import android.net.Uri
import android.view.ViewGroup
import com.android.billingclient.api.b0_2
import creation.InstanceConstructor
import encoding.ValueDecoder
import encoding.ValueEncoder
import indexing.IndexOverflow
import java.util.TreeMap
import jsonformat.JsonValueDecoder
import jsonformat.JsonValueEncoder
import kotlin.math.roundToInt
import kotlinx.coroutines.w_2
import layout.AnchoredLayoutParams
import media.MediaUtils
import names.QualifiedName
import reflection.AnnotationWrapper
import reflection.ClassIds
import timing.DurationScale

// The rest of AppUtils: members that stand on library internals no served artifact has.
class AppUtils : InstanceConstructor {

	/**
	 * Each call returns a new empty TreeMap, so its keys must be comparable with one another.
	 */
	override fun construct(): Any {
		return TreeMap<Any, Any>()
	}

	companion object {

		@JvmStatic
		fun hevcCodecString(profileSpace: Int, tierFlag: Boolean, profile: Int, profileCompatibilityFlags: Int, constraintBytes: IntArray, level: Int): String {
			val builder =
				StringBuilder(MediaUtils.formatString(
					"hvc1.%s%d.%X.%c%d",
					profileSpacePrefixes[profileSpace],
					profile,
					profileCompatibilityFlags,
					if (tierFlag) 'H' else 'L',
					level
				))
			// Trailing zero constraint bytes are dropped and inner zeros are kept. For example,
			// [0x90, 0, 0, 0, 0, 0] adds only ".90", and all zeros add nothing.
			var numConstraintBytes = constraintBytes.size
			while (numConstraintBytes > 0 && constraintBytes[numConstraintBytes - 1] == 0) {
				numConstraintBytes--
			}
			for (i in 0 until numConstraintBytes) {
				builder.append(String.format(".%02X", constraintBytes[i]))
			}
			return builder.toString()
		}
		@JvmStatic
		fun convertDuration(sourceDuration: Double,
							sourceUnit: DurationScale,
							targetUnit: DurationScale
		): Double {
			// convert(1, source) counts the target units in one source unit. Seconds to
			// milliseconds gives 1000, so 2.5 s becomes 2500 ms.
			val targetUnitInSourceUnits = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit)
			return if (targetUnitInSourceUnits > 0) {
				sourceDuration * targetUnitInSourceUnits
			} else {
				// When the target unit is coarser the count truncates to 0, so this branch divides
				// instead. For example, milliseconds to seconds divides 2500 by 1000, giving 2.5.
				sourceDuration / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit).toDouble()
			}
		}
		@JvmStatic
		fun interpolateColor(f: Float, startColor: Int, endColor: Int): Int {
			// Equal colors return at once, skipping the channel split and the conversion round
			// trip.
			if (startColor == endColor) {
				return startColor
			}
			
			val startA = (startColor.shr(24)) and 0x000000FF
			val startR = (startColor.shr(16)) and 0x000000FF
			val startG = (startColor.shr(8)) and 0x000000FF
			val startB = (startColor.shr(0)) and 0x000000FF
			
			val endA = (endColor.shr(24)) and 0x000000FF
			val endR = (endColor.shr(16)) and 0x000000FF
			val endG = (endColor.shr(8)) and 0x000000FF
			val endB = (endColor.shr(0)) and 0x000000FF
			
			// Alpha is blended as it is, while red, green and blue go through srgbToLinear first
			// and come back through linearToSrgb before packing.
			val lerpColor = FloatArray(4)
			lerpColor[0] = android.support.v4.media.c.a(endA / 255F, startA / 255F, f, startA / 255F)
			lerpColor[1] = android.support.v4.media.c.a(srgbToLinear(endR / 255F), srgbToLinear(startR / 255F), f, srgbToLinear(startR / 255F))
			lerpColor[2] = android.support.v4.media.c.a(srgbToLinear(endG / 255F), srgbToLinear(startG / 255F), f, srgbToLinear(startG / 255F))
			lerpColor[3] = android.support.v4.media.c.a(srgbToLinear(endB / 255F), srgbToLinear(startB / 255F), f, srgbToLinear(startB / 255F))
			
			// Each channel is scaled back to 0..255 and rounded, then packed as ARGB with alpha in
			// the top byte.
			return (lerpColor[0] * 255F).roundToInt().shl(24) or (linearToSrgb(lerpColor[1]) * 255F).roundToInt().shl(16) or (linearToSrgb(lerpColor[2]) * 255F).roundToInt().shl(8) or (linearToSrgb(lerpColor[3]) * 255F).roundToInt()
		}
		@JvmStatic
		fun copyLayoutParams(child: ViewGroup.LayoutParams, source: ViewGroup.LayoutParams?) {
			// A null source leaves the child untouched.
			if (source != null) {
				child.width = source.width
				child.height = source.height
				// Margins are copied only when both params carry them.
				if (child is ViewGroup.MarginLayoutParams && source is ViewGroup.MarginLayoutParams) {
					(child as ViewGroup.MarginLayoutParams).leftMargin = (source as ViewGroup.MarginLayoutParams).leftMargin
					(child as ViewGroup.MarginLayoutParams).topMargin = (source as ViewGroup.MarginLayoutParams).topMargin
					(child as ViewGroup.MarginLayoutParams).rightMargin = (source as ViewGroup.MarginLayoutParams).rightMargin
					(child as ViewGroup.MarginLayoutParams).bottomMargin = (source as ViewGroup.MarginLayoutParams).bottomMargin
					// Start and end margins follow only when the source marks its margins as
					// relative.
					if ((source as ViewGroup.MarginLayoutParams).isMarginRelative) {
						(child as ViewGroup.MarginLayoutParams).marginStart = (source as ViewGroup.MarginLayoutParams).marginStart
						(child as ViewGroup.MarginLayoutParams).marginEnd = (source as ViewGroup.MarginLayoutParams).marginEnd
					}
				}
				// Anchor and gravity are copied only when both params are AnchoredLayoutParams.
				if (child is AnchoredLayoutParams && source is AnchoredLayoutParams) {
					(child as AnchoredLayoutParams).anchorId = (source as AnchoredLayoutParams).anchorId
					(child as AnchoredLayoutParams).gravity = (source as AnchoredLayoutParams).gravity
				}
			}
		}
		@JvmStatic
		fun parseOverflowMode(min: Int, max: Int, uri: Uri): IndexOverflow {
			val overflowParam = uri.getQueryParameter("overflow")
			return when {
				// A missing parameter and any unknown value both fall back to Clamp, so only
				// "ring" selects Ring.
				overflowParam == null || overflowParam == "clamp" -> IndexOverflow.Clamp(min, max)
				overflowParam == "ring" -> IndexOverflow.Ring(min, max)
				else -> IndexOverflow.Clamp(min, max)
			}
		}
		@JvmStatic
		fun requireJsonEncoder(encoder: ValueEncoder) {
			// Any other encoder fails, and the message names its actual class.
			if ((encoder as? JsonValueEncoder) == null) {
				throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class)
			}
		}
		@JvmStatic
		fun requireJsonDecoder(decoder: ValueDecoder): JsonValueDecoder {
			// The same check as for encoders, except that the decoder is returned already cast.
			return (decoder as? JsonValueDecoder)
				?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class)
		}
		@JvmStatic
		fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): AnnotationWrapper? {
			// Returns the first annotation in array order whose derived qualified name equals
			// fqName. It returns null for an empty array or when none matches.
			for (annotation in annotations) {
				if (ClassIds.idOf(b0_2.v(b0_2.t(annotation))).asFqName() == fqName) {
					return AnnotationWrapper(annotation)
				}
			}
			return null
		}
		@JvmStatic
		fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> {
			val list = ArrayList<AnnotationWrapper>(annotations.size)
			for (annotation in annotations) {
				list.add(AnnotationWrapper(annotation))
			}
			return list
		}
		
		@JvmStatic
		fun unwrapResult(result: Any?): Any? {
			// A w_2 value becomes a JsonErrors failure built from its field, and every other
			// value, null included, passes through unchanged.
			return if (result is w_2) JsonErrors.failure(result.a) else result
		}
	}
}
