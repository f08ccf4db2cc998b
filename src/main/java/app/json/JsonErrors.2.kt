/*
 * Builds the JsonParseError values that parsers raise for type mismatches, invalid or missing
 * values and failed dependencies. Each message names the key, index or path. Many also attach the
 * offending JSONObject or JSONArray and a FirebaseHelper summary of it. The companion also holds
 * three unrelated helpers: one saves a per-process TNC config, one adds to a task counter, and one
 * turns a prefixed member name into a property name. As an EntryProvider the class finds nothing,
 * and as an ObjectFactory it builds a new EnhancementMainScreenKt.
 */
package app.json

import android.content.Context
import com.android.billingclient.api.b0_2
import com.bytedance.sdk.openadsdk.d.p.k_2
import continuations.Continuation2
import factory.EnhancementMainScreenKt
import factory.ObjectFactory
import helpers.FirebaseHelper
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.internal.s_2
import log.Logger
import lookup.EntryProvider
import names.MemberName
import org.json.JSONArray
import org.json.JSONObject
import parsing.Entry
import parsing.JsonParseError
import parsing.JsonParseErrorReason
import sdk.SdkContext
import tnc.TncConfigStore
import util.json.JsonArrayValue
import util.json.JsonObjectValue

// The rest of JsonErrors: members that stand on library internals no served artifact has.
class JsonErrors : EntryProvider, ObjectFactory {
    /**
     * Every key, known or not, yields null.
     */
    override fun get(key: String): Entry? = null

    /**
     * Each call returns a fresh instance, never a shared one.
     */
    override fun construct(): Any {
        return EnhancementMainScreenKt()
    }

    companion object {
        @JvmField
        val resumeToken = s_2("RESUME_TOKEN")

        /** Shared empty array. */
        @JvmField
        val emptyArray = arrayOfNulls<Continuation2<*>>(0)

        /**
         * The message names the Java class of the value that was found, not the type that was
         * expected.
         */
        @JvmStatic
        fun typeMismatchAtIndex(value: Any, key: String, json: JSONArray, index: Int): JsonParseError {
            return JsonParseError(JsonParseErrorReason.TYPE_MISMATCH, "Value at $index position of '$key' has wrong type ${value.javaClass.name}",
                null, JsonArrayValue(json), FirebaseHelper.arraySummary(json))
        }

        /**
         * Carries only the cause, with no JSON value or summary, since no container is passed in.
         */
        @JvmStatic
        fun expressionTypeMismatch(expressionKey: String, rawExpression: String, value: Any?, cause: Throwable?): JsonParseError {
            return JsonParseError(JsonParseErrorReason.TYPE_MISMATCH, "Expression '$expressionKey': '$rawExpression' received value of wrong type: '$value'", cause)
        }

        /**
         * For example, key "size" holding a String gives "Value for key 'size' has wrong type
         * java.lang.String".
         */
        @JvmStatic
        fun typeMismatchForKey(json: JSONObject, key: String, value: Any): JsonParseError {
            return JsonParseError(JsonParseErrorReason.TYPE_MISMATCH, "Value for key '$key' has wrong type ${value.javaClass.name}",
                null, JsonObjectValue(json), FirebaseHelper.objectSummary(json))
        }

        /**
         * Stores the config under a key built from the process id. The store is written only when
         * that process's data store exists.
         */
        @JvmStatic
        fun saveTncConfig(context: Context, tncConfig: String?, corePid: Int) {
            try {
                val saveData = LinkedHashMap<String, String?>()
                // With corePid 2 the key is "tnc_config2", so each process keeps its own entry in
                // the map. A null config is stored as a null value.
                saveData["tnc_config$corePid"] = tncConfig
                Logger.debug("MultiProcessFileUtils","saveData = $tncConfig");
                TncConfigStore.getInstance()
                if (TncConfigStore.forProcess(corePid).dataStore != null) {
                    TncConfigStore.getInstance()
                    TncConfigStore.forProcess(corePid).dataStore.save(context, saveData)
                }
            } catch (e: Exception) {
                // saving is best effort; failures are ignored
            }
        }

        /**
         * Adds to the counter only when a stats monitor is present, its e() check passes and the
         * counter is not null. Otherwise the call does nothing.
         */
        @JvmStatic
        fun addIfEnabled(
            numberTasks: AtomicLong?,
            tasksInPartition: Int
        ) {
            val monitor: k_2? = SdkContext.getInstance().statsMonitor
            if (monitor != null && monitor.e() && numberTasks != null) {
                numberTasks.getAndAdd(tasksInPartition.toLong())
            }
        }

        /**
         * Wraps the nested cause so the error that made the value fail to build stays reachable.
         */
        @JvmStatic
        fun dependencyFailedError(json: JSONObject, key: String, cause: JsonParseError?) = JsonParseError(
            JsonParseErrorReason.DEPENDENCY_FAILED,
            "Value for key '$key' is failed to create",
            cause,
            JsonObjectValue(json),
            FirebaseHelper.objectSummary(json)
        )

        /**
         * Carries no JSON value or summary, only the path text.
         */
        @JvmStatic
        fun invalidValueAtPath(value: Any?, path: String) =
            JsonParseError(JsonParseErrorReason.INVALID_VALUE, "Value '${truncatedString(value)}' at path '$path' is not valid")

        @JvmStatic
        fun invalidValueAtIndex(value: Any?, key: String, json: JSONArray, index: Int) =
            JsonParseError(
                JsonParseErrorReason.INVALID_VALUE,
                "Value '${truncatedString(value)}' at $index position of '$key' is not valid",
                null,
                JsonArrayValue(json),
                FirebaseHelper.arraySummary(json)
            )

        /**
         * Unlike invalidValueAtIndex, this keeps the cause and the array but attaches no
         * FirebaseHelper summary.
         */
        @JvmStatic
        fun invalidValueAtIndexWithCause(
            json: JSONArray,
            key: String,
            index: Int,
            value: Any?,
            cause: Exception?
        ): JsonParseError {
            return JsonParseError(
                JsonParseErrorReason.INVALID_VALUE,
                "Value '${truncatedString(value)}' at $index position of '$key' is not valid",
                cause, JsonArrayValue(json)
            )
        }

        @JvmStatic
        fun invalidValueForKey(json: JSONObject, key: String, value: Any?): JsonParseError {
            return JsonParseError(
                JsonParseErrorReason.INVALID_VALUE,
                "Value '${truncatedString(value)}' for key '$key' is not valid",
                null,
                JsonObjectValue(json),
                FirebaseHelper.objectSummary(json)
            )
        }

        /**
         * Like the overload without a cause, but the summary argument is left out.
         */
        @JvmStatic
        fun invalidValueForKeyWithCause(json: JSONObject, key: String, value: Any?, cause: Exception?): JsonParseError {
            return JsonParseError(
                JsonParseErrorReason.INVALID_VALUE,
                "Value '${truncatedString(value)}' for key '$key' is not valid",
                cause, JsonObjectValue(json)
            )
        }

        /**
         * Has no JSON container attached, only the key, the value and the cause.
         */
        @JvmStatic
        fun unresolvedKeyError(key: String, value: Any?, cause: Throwable?) =
            JsonParseError(JsonParseErrorReason.INVALID_VALUE,"Value '${truncatedString(value)}' for key '$key' could not be resolved", cause)

        @JvmStatic
        fun missingValueForKey(key: String, json: JSONObject): JsonParseError {
            return JsonParseError(
                JsonParseErrorReason.MISSING_VALUE, "Value for key '$key' is missing",
                null, JsonObjectValue(json), FirebaseHelper.objectSummary(json)
            )
        }

        /**
         * Returns null for special names and for names without the prefix. With propertyNamePrefix
         * set, the prefix is swapped for it, so "getName" with prefix "get" and "is" becomes
         * "isName". Otherwise the rest is returned as it is or with its leading capitals lowered,
         * and the result is null when it is not a valid identifier.
         */
        @JvmStatic
        fun toPropertyName(
            name: MemberName,
            prefix: String,
            propertyNamePrefix: String? = null,
            decapitalizeFirstChar: Boolean = true
        ): MemberName? {
            // Special names cannot be turned into property names.
            if (name.isSpecial) return null

            // "getter" fails because 't' after "get" is lowercase, and "get" alone fails because
            // nothing follows the prefix.
            val identifier = name.identifier
            // The prefix must be followed by at least one character that is not a lowercase ASCII letter.
            if (!identifier.startsWith(prefix) || identifier.length == prefix.length || identifier[prefix.length] in 'a'..'z') return null

            if (propertyNamePrefix != null) {
                return MemberName.of(propertyNamePrefix + identifier.removePrefix(prefix))
            }

            // Returns the whole original name, prefix included, not the stripped rest.
            if (!decapitalizeFirstChar) {
                return name
            }

            // A rest that fails b0_2.C at index 0 is used unchanged.
            val s0 = identifier.removePrefix(prefix)
            val propertyName =
                if (s0.isNotEmpty() && b0_2.C(0, s0)) {
                    // Taken when the rest is one character long or b0_2.C fails at index 1. Only
                    // an ASCII capital first letter is then lowered, so "Name" becomes "name".
                    if (!(s0.length != 1 && b0_2.C(1, s0))) {
                        if (s0.isNotEmpty()) {
                            val it = s0.get(0)
                            if (it in 'A'..'Z') {
                                s0.replaceFirst(it, Character.toLowerCase(it))
                            } else {
                                s0
                            }
                        } else {
                            s0
                        }
                    } else {
                        // Lowercase the leading run of capitals, keeping the last one before the first non-capital.
                        val firstNotUpperCase = s0.indices.firstOrNull { !b0_2.C(it, s0) }
                        // When every index passes b0_2.C, b0_2.S is applied to the whole rest.
                        if (firstNotUpperCase != null) {
                            val end = firstNotUpperCase - 1
                            b0_2.S(s0.substring(0, end)) + s0.substring(end)
                        } else {
                            b0_2.S(s0)
                        }
                    }
                } else s0

            // A rest such as "1st" that is not a valid identifier gives null rather than a bad
            // name.
            return if (MemberName.isValidIdentifier(propertyName)) MemberName.of(propertyName) else null
        }
    }
}
