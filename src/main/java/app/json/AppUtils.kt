/*
 * Static helpers with no shared state: assertion checks, network and Base64 utilities, Play Games
 * sign-in wiring, stream copying, UTF-8 validation, colour conversion, JSON truncation and
 * merging, and coroutine Job checks. Calls between helpers go one way: the check functions raise
 * through assertionFailed, readAllBytes uses copyStream, and validateUtf8 hands cut-off sequences
 * to incompleteUtf8State. The JSON truncate and merge pairs recurse into each other. Every
 * function is @JvmStatic and both arrays are @JvmField, so Java callers reach them without going
 * through Companion.
 */
package app.json

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.android.gms.games.GamesSignInClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.auth.FirebaseAuth
import com.smartlook.android.core.api.Smartlook
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import app.navigation.PlayGamesCompleteListener
import app.navigation.PurchaseDatabase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sus.test.myapp.R

class AppUtils {
	companion object {

		@JvmStatic
		fun assertionFailed(s: String, vararg os: Any?) {
			// Always throws. A malformed format string raises IllegalFormatException from
			// String.format instead of the AssertionError.
			throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(s, *os))
		}
		@JvmStatic
		fun checkCondition(b: Boolean, s: String, vararg os: Any?) {
			// A false condition raises AssertionError through assertionFailed, using s formatted
			// with os as the message.
			if (b == false) {
				assertionFailed(s, *os)
				throw kotlin.NullPointerException()
			}
		}
		@JvmStatic
		fun checkNotNull(obj: Any?, s: String, vararg os: Any?) {
			// A null obj raises AssertionError through assertionFailed.
			if (obj == null) {
				assertionFailed(s, *os)
				throw NullPointerException()
			}
		}
		@JvmStatic
		fun compareDoubles(v0: Double, v1: Double): Int {
			if (v0 < v1) {
				return -1
			}
			if (v0 > v1) {
				return 1
			}
			// -0.0 == 0.0 holds, so the two zeros compare as 0.
			if (v0 == v1) {
				return 0
			}
			// Reached only when at least one side is NaN. For example, (NaN, 1.0) gives -1, (1.0,
			// NaN) gives 1, and (NaN, NaN) gives 0, so NaN sorts below every number.
			if (v1.isNaN() == false) {
				return -1
			}
			if (v0.isNaN() == false) {
				return 1
			}
			return 0
		}
		@JvmStatic
		fun hasInternetConnection(context: Context): Boolean {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

			val currentNetwork = connectivityManager.activeNetwork
			// With no active network this yields null, and the function returns false. Only the
			// transport type is checked, not whether the network actually reaches the internet.
			val caps = connectivityManager.getNetworkCapabilities(currentNetwork)

			// Transports other than cellular, Wi-Fi or Ethernet return false.
			if (caps != null) {
				if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
					return true
				} else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
					Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
					return true
				} else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
					Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
					return true
				}
			}
			return false
		}
		
		@JvmStatic
		fun logFirebaseEvent(tag: String) {
			val bundle = android.os.Bundle()
			// The event carries its local creation time as a Calendar toString value under
			// logging_time. logEvent returns nothing, so the debug line below records only that
			// the call was made.
			val time = java.util.Calendar.getInstance().time.toString()
			bundle.putString("logging_time", time);
			Firebase.analytics.logEvent(tag, bundle);
			android.util.Log.d("Firebase Events", "event logged:success. time: $time")
		}

		@JvmStatic
		fun base64Decode(string: String?): String {
			// A null or empty input yields "" without touching Base64.
			if (TextUtils.isEmpty(string)) {
				return ""
			}
			// Expects the URL-safe alphabet ('-' and '_') without line breaks. Invalid input makes
			// Base64.decode throw IllegalArgumentException.
			val decodedBytes = Base64.decode(string, Base64.URL_SAFE or Base64.NO_WRAP)
			return String(decodedBytes)
		}
		@JvmStatic
		fun base64Encode(string: String?): String {
			if (TextUtils.isEmpty(string)) {
				return ""
			}
			// The text is encoded as UTF-8, and padding is kept. For example, "hi" becomes "aGk=".
			return Base64.encodeToString(string!!.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
		}
		@JvmStatic
		fun signInWithGames(activity: Activity, database: PurchaseDatabase, gamesSignInClient: GamesSignInClient, invitedBy: String, onSignUpEnded: () -> Unit, smartlook: Smartlook) {
			val auth: FirebaseAuth = FirebaseAuth.getInstance()
			// Asks Play Games for a server auth code for the web client id without forcing a token
			// refresh. An OnCompleteListener runs on success and on failure, so on failure
			// PlayGamesCompleteListener and the failure logger both run.
			gamesSignInClient.requestServerSideAccess(
				activity.getString(R.string.oath_2_web_client_id),  /* forceRefreshToken= */
				false
			).addOnCompleteListener(
				PlayGamesCompleteListener(smartlook, auth, activity,database, invitedBy, onSignUpEnded)
			).addOnFailureListener { exception ->
				logFirebaseEvent("play_games_sign_in_server_failed")
				Log.e("Firebase Auth", "requestServerSideAccess:failed. $exception")
			}
		}

		@JvmStatic
		fun readAllBytes(stream: InputStream): ByteArray {
			// The starting capacity is 8192 or the available() estimate, whichever is larger. The
			// stream is not closed here.
			val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
			copyStream(stream, buffer, 8192)
			return buffer.toByteArray()
		}

		@JvmStatic
		fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
			val buffer = ByteArray(bufferSize)
			var read = input.read(buffer)
			var total = 0L
			while (read >= 0) {
				output.write(buffer, 0, read)
				total += read.toLong()
				read = input.read(buffer)
			}
			return total
		}

		@JvmStatic
		fun themeNameRes(id: String): Int {
			// Only these nine ids are accepted. Any other id throws a plain Exception, so callers
			// must pass a known id.
			return when (id) {
				"sus_theme" -> R.string.sus_screen_sus_theme_name
				"super_dark_theme" -> R.string.sus_screen_super_dark_theme_name
				"dark_theme" -> R.string.sus_screen_dark_theme_name
				"sunset_theme" -> R.string.sus_screen_sunset_theme_name
				"caramel_theme" -> R.string.sus_screen_caramel_theme_name
				"aubergine_theme" -> R.string.aubergine_theme_name
				"forest_theme" -> R.string.sus_screen_forest_theme_name
				"ocean_theme" -> R.string.sus_screen_ocean_theme_name
				"light_theme" -> R.string.sus_screen_light_theme_name
				else -> throw Exception("Theme id $id is not supported")
			}
		}

		// State of a UTF-8 sequence cut off at the end of the range, or -1 if it is malformed
		@JvmStatic
		fun incompleteUtf8State(bytes: ByteArray, index: Int, limit: Int): Int {
			// index is just past the lead byte, and limit - index is how many continuation bytes
			// are present (0–2). Lead bytes above 0xF4 (signed > -12) count as malformed, and
			// continuation bytes are 0x80–0xBF (signed ≤ -65).
			val byte1 = bytes[index - 1].toInt()
			return when (limit - index) {
				0 -> if (byte1 > -12) -1 else byte1
				1 -> {
					val byte2 = bytes[index].toInt()
					// Packs the lead byte into the low byte and the next byte above it. For
					// example, 0xE2 then 0x82 gives -30 xor -32256 = 0x7DE2.
					if (byte1 <= -12 && byte2 <= -65) byte1 xor (byte2 shl 8) else -1
				}
				2 -> {
					val byte2 = bytes[index].toInt()
					val byte3 = bytes[index + 1].toInt()
					if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) (byte2 shl 8) xor byte1 xor (byte3 shl 16) else -1
				}
				else -> throw AssertionError()
			}
		}

		// Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of a trailing incomplete sequence
		@JvmStatic
		fun validateUtf8(bytes: ByteArray, start: Int, limit: Int): Int {
			// Skips the ASCII prefix (non-negative signed bytes) before the per-sequence loop.
			var index = start
			while (index < limit && bytes[index] >= 0) {
				index++
			}
			while (index < limit) {
				var next = index + 1
				val byte1 = bytes[index].toInt()
				if (byte1 < 0) {
					// A signed value below -32 means 0x80–0xDF. Requiring ≥ -62 (0xC2) rejects
					// stray continuation bytes and overlong 0xC0/0xC1 leads.
					if (byte1 < -32) {
						if (next >= limit) {
							return byte1
						}
						if (byte1 >= -62) {
							// index moves past both bytes before the continuation check, so
							// continue resumes after the pair.
							index = next + 1
							if (bytes[next] <= -65) {
								continue
							}
						}
						return -1
					}
					// Three-byte leads are 0xE0–0xEF.
					if (byte1 < -16) {
						if (next >= limit - 1) {
							return incompleteUtf8State(bytes, next, limit)
						}
						val third = next + 1
						val byte2 = bytes[next].toInt()
						// After 0xE0 the second byte must be ≥ 0xA0, which rejects overlong forms.
						// After 0xED it must be < 0xA0, which rejects surrogates U+D800–U+DFFF.
						if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
							index = third + 1
							if (bytes[third] <= -65) {
								continue
							}
						}
						return -1
					}
					// The remaining leads, 0xF0 and above, start four-byte sequences. Fewer than
					// three following bytes are handed off as an incomplete state.
					if (next >= limit - 2) {
						return incompleteUtf8State(bytes, next, limit)
					}
					val third = next + 1
					val byte2 = bytes[next].toInt()
					if (byte2 > -65) {
						return -1
					}
					// Rejects overlong and out-of-range four-byte forms in one test. For 0xF0
					// (-16, shl 28 = 0) with 0x90 (-112): 0 shr 30 = 0, accepted. With 0x8F: -1
					// shr 30 = -1, rejected. For 0xF4 (shl 28 = 0x40000000) with 0x90: 0x40000000
					// shr 30 = 1, rejected because it lies above U+10FFFF.
					if (((byte2 + 112) + (byte1 shl 28)) shr 30 != 0) {
						return -1
					}
					val fourth = third + 1
					if (bytes[third] > -65) {
						return -1
					}
					next = fourth + 1
					if (bytes[fourth] > -65) {
						return -1
					}
				}
				index = next
			}
			return 0
		}
		
		@JvmField
		val annexBStartCode = byteArrayOf(0, 0, 0, 1)
		@JvmStatic
		fun avcCodecString(profile: Int, constraints: Int, level: Int): String {
			// Each value prints as uppercase hex, padded to two digits. For example, (100, 0, 40)
			// gives "avc1.640028". Values above 255 print more digits.
			return String.format("avc1.%02X%02X%02X", profile, constraints, level)
		}

		@JvmField
		val profileSpacePrefixes = arrayOf("", "A", "B", "C")

		/**
		 * For example, 0.5 gives (0.555 / 1.055)^2.4 ≈ 0.214. The 0.04045 threshold maps to about
		 * 0.00313, matching the threshold used by linearToSrgb.
		 */
		@JvmStatic
		fun srgbToLinear(srgbColor: Float): Float {
			// Values near black use the linear segment of the sRGB curve
			return if (srgbColor <= 0.04045f) {
				// Convert sRGB color to the linear space
				srgbColor / 12.92f
			} else {
				// Apply gamma correction to convert sRGB color to the linear space
				Math.pow(((srgbColor + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
			}
		}
		
		/**
		 * The parameter holds a linear value. For example, 0.214 gives about 0.5, the inverse of
		 * srgbToLinear.
		 */
		@JvmStatic
		fun linearToSrgb(srgbColor: Float): Float {
			// Values near black use the linear segment of the sRGB curve
			return if (srgbColor <= 0.0031308f) {
				// Convert linear color to the sRGB space
				srgbColor * 12.92f
			} else {
				// Apply gamma correction to convert linear color to the sRGB space
				Math.pow(srgbColor.toDouble(), (1 / 2.4f).toDouble()) * 1.055f - 0.055f
			}.toFloat()
		}
		@JvmStatic
		fun truncateJsonObject(
			json: JSONObject,
			depth: Int
		): JSONObject {
			// depth is how many more nesting levels to keep. For example, {"a":{"b":{"c":1}}} at
			// depth 1 becomes {"a":{"b":"..."}}. A negative depth never reaches zero, so the whole
			// tree is copied.
			val result = JSONObject()
			val keys = json.keys()
			while (keys.hasNext()) {
				val key = keys.next()
				val value = json.opt(key)
				result.put(key, when (value) {
					is JSONObject -> if (depth == 0) "..." else truncateJsonObject(value, depth - 1)
					is JSONArray -> if (depth == 0) "..." else truncateJsonArray(value, depth - 1)
					else -> value
				})
			}
			return result
		}
		@JvmStatic
		fun truncateJsonArray(
			array: JSONArray,
			depth: Int
		): JSONArray {
			// Applies the same depth rule as truncateJsonObject, element by element.
			val result = JSONArray()
			for (i in 0 until array.length()) {
				val value = array.opt(i)
				result.put(when (value) {
					is JSONObject -> if (depth == 0) "..." else truncateJsonObject(value, depth - 1)
					is JSONArray -> if (depth == 0) "..." else truncateJsonArray(value, depth - 1)
					else -> value
				})
			}
			return result
		}
		@JvmStatic
		fun mergeJsonObjects(
			baseObj: JSONObject?, overrideObj: JSONObject?): JSONObject? {
			val resultObj = JSONObject()
			// Here the base is returned as the same instance, possibly null, not as a copy.
			if (overrideObj == null || overrideObj.length() <= 0 || baseObj == null) {
				return baseObj
			}
			try {
				val baseIt: Iterator<*> = baseObj.keys()
				while (baseIt.hasNext()) {
					val name = baseIt.next() as String
					val pValue = baseObj.opt(name)
					val oValue = overrideObj.opt(name)
					// opt returns null for absent keys, so base-only keys keep their value.
					// Otherwise nested objects merge recursively, arrays merge index by index, and
					// any other pair takes the override value. For example, {"a":1,"b":{"x":1}}
					// with {"b":{"y":2},"c":3} gives {"a":1,"b":{"x":1,"y":2},"c":3}.
					if (oValue == null) {
						resultObj.put(name, pValue)
					} else if (pValue is JSONObject && oValue is JSONObject) {
						resultObj.put(name, mergeJsonObjects(pValue, oValue))
					} else if (pValue is JSONArray && oValue is JSONArray) {
						resultObj.put(name, mergeJsonArrays(pValue, oValue))
					} else {
						resultObj.put(name, oValue)
					}
				}
				// The second pass adds keys that exist only in the override.
				val overrideIt: Iterator<*> = overrideObj.keys()
				while (overrideIt.hasNext()) {
					val name = overrideIt.next() as String
					if (!baseObj.has(name)) {
						resultObj.put(name, overrideObj.opt(name))
					}
				}
			} catch (e: JSONException) {
			}
			return resultObj
		}
		
		@JvmStatic
		fun mergeJsonArrays(baseArray: JSONArray?, overrideArray: JSONArray): JSONArray? {
			// An empty override returns the base as the same instance, which may be null.
			if (overrideArray.length() <= 0) {
				return baseArray
			}
			// A null or empty base yields the override array itself.
			if (baseArray == null || baseArray.length() <= 0) {
				return overrideArray
			}
			// The result always has the base's length. Override elements past that length are
			// dropped, so [1] with [9,8] gives [9], while [1,2] with [9] gives [9,2].
			val resultArray = JSONArray()
			try {
				for (index in 0 until baseArray.length()) {
					val pValue = baseArray.opt(index)
					val oValue = overrideArray.opt(index)
					if (oValue == null) {
						resultArray.put(index, pValue)
					} else if (pValue is JSONObject && oValue is JSONObject) {
						resultArray.put(index, mergeJsonObjects(pValue, oValue))
					} else if (pValue is JSONArray && oValue is JSONArray) {
						resultArray.put(index, mergeJsonArrays(pValue, oValue))
					} else {
						resultArray.put(index, oValue)
					}
				}
			} catch (e: JSONException) {
			}
			return resultArray
		}

		@JvmStatic
		fun requireJob(context: CoroutineContext): Job {
			// Throws IllegalStateException when the context carries no Job.
			return context[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
		}
		@JvmStatic
		fun isJobActive(context: CoroutineContext): Boolean {
			// A context without a Job counts as inactive.
			return context[Job]?.isActive ?: false
		}
		@JvmStatic
		suspend fun awaitJobCancellation(job: Job) {
			// Cancels the job, then suspends until it has fully completed.
			job.cancel(null)
			job.join()
		}
		@OptIn(InternalCoroutinesApi::class)
		@JvmStatic
		fun ensureJobActive(context: CoroutineContext) {
			val job = context[Job]
			// A context without a Job passes. A cancelled or completed job throws its
			// CancellationException.
			if (job != null && !job.isActive) {
				throw job.getCancellationException()
			}
		}
		@JvmStatic
		fun allEmpty(vararg lists: List<*>?): Boolean {
			// Null lists count as empty, and calling with no arguments returns true.
			for (list in lists) {
				if (list != null && list.isNotEmpty())
					return false
			}
			return true
		}
	}
}
