package app.json

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.neural.CustomHairColorChange
import app.neural.FixTheMask
import app.neural.Passthrough
import app.neural.ProcessState
import app.neural.ToolbarActionRunnable
import java.io.Closeable
import kotlin.random.Random

class JsonErrors {
    companion object {
        /**
         * Throws the exception held by [result] if it is a failure; does nothing otherwise.
         */
        @JvmStatic
        fun throwIfFailed(result: Result<*>) {
            result.exceptionOrNull()?.let { throw it }
        }

        /**
         * ASCII-only lowercase; returns the same instance when there is nothing to change.
         */
        @JvmStatic
        fun asciiToLowerCase(s: String): String {
            val length = s.length
            for (i in 0 until length) {
                val c = s[i]
                if (c in 'A'..'Z') {
                    // Characters before i are already known not to be uppercase, so the copy is
                    // made once and the inner loop starts at i; a string with no uppercase ASCII
                    // is returned as the same instance.
                    val chars = s.toCharArray()
                    for (j in i until length) {
                        val cj = chars[j]
                        if (cj in 'A'..'Z') {
                            // 'a' - 'A' is 32, so 'Q' becomes 'q'; non-ASCII letters such as 'Ä'
                            // are left as they are.
                            chars[j] = cj + ('a' - 'A')
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        /**
         * ASCII-only uppercase; returns the same instance when there is nothing to change.
         */
        @JvmStatic
        fun asciiToUpperCase(s: String): String {
            val length = s.length
            for (i in 0 until length) {
                val c = s[i]
                if (c in 'a'..'z') {
                    // Characters before i are already known not to be lowercase, so the copy is
                    // made once and the inner loop starts at i.
                    val chars = s.toCharArray()
                    for (j in i until length) {
                        val cj = chars[j]
                        if (cj in 'a'..'z') {
                            // 'A' - 'a' is -32, so 'q' becomes 'Q'; non-ASCII letters are left as
                            // they are.
                            chars[j] = cj + ('A' - 'a')
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        /** Keeps at most the last 97 characters, prefixed with "..." when the text is longer than 100. */
        @JvmStatic
        fun truncatedString(value: Any?): String{
            val s = value.toString()
            // The result never exceeds 100 characters: a 150-character text becomes "..." plus its
            // last 97 characters, while one of exactly 100 is kept whole.
            return if (s.length > 100) { "..." + s.takeLast(97) } else s
        }

        @JvmStatic
        fun  setUniqueSpan(
            ssb: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // remove earlier spans of the same type with the same start, end and flags before adding the new one
            for (existing in ssb.getSpans(start, end, span.javaClass)) {
                // Spans of the same type that merely overlap the range, or carry other flags, are
                // kept.
                if (ssb.getSpanStart(existing) == start && ssb.getSpanEnd(existing) == end &&
                    ssb.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    ssb.removeSpan(existing)
                }
            }
            // The new span uses the same flags the removal checks for, so calling this again with
            // the same range replaces the span rather than stacking another.
            ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun emptyRangeMessage(from: Number, until: Number) =
            "Random range is empty: [${from}, ${until})."

        /**
         * Throws an [IllegalArgumentException] if the given [condition] is `false`.
         *
         * @param condition the condition to validate.
         * @param message the exception message.
         */
        @JvmStatic
        fun checkArgument(condition: Boolean, message: String, vararg args: Any?) {
            // The message goes through String.format only when the check fails, so the args are
            // not formatted on success.
            if (!condition) throw IllegalArgumentException(message.format(*args))
        }

        @JvmStatic
        fun checkNotNegative(value: Int, message: String) {
            // Zero passes; only values below it are rejected.
            if (value < 0) throw IllegalArgumentException("$message cannot be negative but was: $value")
        }

        @JvmStatic
        fun checkNotNull(value: Any?, msg: String) {
            if (value == null) {
                throw NullPointerException(msg)
            }
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, finallyException: Throwable?) {
            // A null closeable is ignored in both cases.
            if (closeable == null) return
            // Without a pending exception, a failure from close() propagates to the caller.
            if (finallyException == null) return closeable.close()
            try {
                closeable.close()
            }
            catch (e: Throwable) {
                // The close failure is attached as suppressed so the exception already in flight
                // is the one that surfaces.
                finallyException.addSuppressed(e)
            }
        }

        @JvmStatic
        inline fun constructorSignatures(vararg parameterTypes: String): Array<String> {
            return mutableListOf<String>().apply {
                // Each type string yields its own constructor descriptor: "I" gives "<init>(I)V",
                // and "I", "J" give two entries rather than "<init>(IJ)V".
                parameterTypes.forEach { add("<init>($it)V") }
            }.toTypedArray()
        }

        /**
         * Returns an [Result] instance that encapsulates the given [exception] as failure.
         */
        @JvmStatic
        fun <T> failure(exception: Throwable): Result<T> =
            Result.failure(exception)

        /**
         * Returns a [Set<Signature>] created by making a product of the [internalName] and all given [signatures].
         *
         */
        @JvmStatic
        inline fun signatureSet(internalName: String, vararg signatures: String): LinkedHashSet<String> {
            // LinkedHashSet keeps argument order and drops repeated signatures.
            val mutableSet = LinkedHashSet<String>()
            // For "java/lang/String" and "length()I" the entry is "java/lang/String.length()I".
            signatures.forEach { mutableSet += "$internalName.$it" }
            return mutableSet
        }

        /**
         * Returns a [Set<Signature>] created by making a product of the [className] and all given [signatures].
         *
         */
        @JvmStatic
        inline fun javaLangSignatures(className: String, vararg signatures: String): LinkedHashSet<String> {
            return signatureSet("java/lang/$className", *signatures)
        }

        /**
         * Returns a [Set<Signature>] created by making a product of the [className] and all given [signatures].
         *
         */
        @JvmStatic
        inline fun javaUtilSignatures(className: String, vararg signatures: String): LinkedHashSet<String> {
            return signatureSet("java/util/$className", *signatures)
        }

        /** Alternates the characters of both strings; the first may be at most one character longer. */
        @JvmStatic
        fun interleave(string1: String, string2: String): String {
            // The length difference must be 0 or 1: "ace" and "bd" give "abcde", while "ab" and
            // "abc" are rejected.
            if (string1.length - string2.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val newString = StringBuilder(string1.length + string2.length)
            for (i in string1.indices) {
                newString.append(string1[i])
                // When string1 is one longer, its last character is appended without a partner.
                if (string2.length > i)
                    newString.append(string2[i])
            }
            return newString.toString()
        }

        @JvmStatic
        fun typeName(state: ProcessState?): String? {
            // FixTheMask, Passthrough and a null state all map to null.
            return when (state) {
                is ProcessState.Ready -> {
                   "exposure_correction"
                }
                is ProcessState.Running -> {
                   "color_correction"
                }
                is ToolbarActionRunnable -> {
                   "change_hair_color"
                }
                is CustomHairColorChange -> {
                   "custom_change_hair_color"
                }
                is FixTheMask,
                Passthrough ->  {
                   null
                }
                null -> {
                   null
                }
            }
        }

        @JvmStatic
        fun nextIntInRange(random: Random.Default, range: IntRange): Int {
            // An empty range such as 5..4 is rejected before its bounds are read.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }

            val start = range.first
            val end = range.last
            // When the range spans every Int neither shift fits, so an unbounded nextInt() covers
            // it.
            return when {
                // Adding one to end would overflow at Int.MAX_VALUE, so this branch is taken only
                // below it; nextInt's upper bound is exclusive, so 3..7 becomes nextInt(3, 8).
                end < Int.MAX_VALUE ->  random.nextInt(start, end + 1)
                // With end at Int.MAX_VALUE the bounds shift down by one and the result back up:
                // for 5..Int.MAX_VALUE, nextInt(4, Int.MAX_VALUE) + 1 yields 5 through
                // Int.MAX_VALUE.
                start > Int.MIN_VALUE -> random.nextInt(start - 1, end) + 1
                else -> random.nextInt()
            }
        }

    }
}
