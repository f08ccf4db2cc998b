/*
 * A blocking HTTP GET reads the whole response body into memory and wraps the status, body and
 * message in an o0.b_2 result. Two small factories sit beside it: one returns a fresh concurrent
 * map, the other an l8.h_2 built from a fixed name. The companion holds stateless static helpers.
 * One maps Kotlin types to JVM type representations, recursing through suspend function types,
 * intersections, arrays and nested classes. The others cover JVM internal names, duration text,
 * coroutine exception dispatch, annotation attributes, default-bit argument handling and class
 * lookup. No helper keeps state between calls.
 */
package app.core

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * The class has no fields, so calls share no state.
 */
class AppHelpers : m0.c, l8.v_2, ua.m_2<Any> {

    /**
     * The request must be an o0.a_2 whose field a is the URL; any other type throws
     * ClassCastException, which neither catch branch handles. On a full read the result is 200,
     * the body bytes and "success"; on a caught failure it is 0, a null body and the exception's
     * message.
     */
    override fun fetch(request: m0.d_2): m0.e_2 {
        var responseCode = 0
        var message: String? = null
        var body: ByteArray? = null

        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        var output: ByteArrayOutputStream? = null

        try {
            val url = URL((request as o0.a_2).a)

            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // Both limits are in milliseconds; hitting either raises SocketTimeoutException, an
            // IOException, so it ends in the IOException branch.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            connection.connect()

            // HttpURLConnection's getInputStream throws IOException for error statuses, so those
            // responses never reach the 200 assignment.
            input = connection.inputStream
            output = ByteArrayOutputStream()
            // The body is copied in 1024-byte chunks with no size cap, so a large response is held
            // whole in memory.
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream; also stores the count so write copies only the
            // filled part of the buffer.
            while (input.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }

            // The code is the constant 200, not the connection's actual status.
            responseCode = 200
            body = output.toByteArray()
            message = "success"
        } catch (e: MalformedURLException) {
            Log.w("InternalHttpClient", "MalformedURLException:${e.message}")
            message = e.message
        } catch (e: IOException) {
            Log.w("InternalHttpClient", "IOException:${e.message}")
            message = e.message
        } finally {
            // Streams never opened are still null here and are passed to a2.m_2.a as null.
            a2.m_2.a(input)
            a2.m_2.a(output)
            // When connection is null, errorStream is not read and null is passed.
            a2.m_2.a(connection?.errorStream)
            connection?.disconnect()
        }

        // the code stays 0 when the request failed
        return o0.b_2(
            responseCode,
            body,
            message,
            null
        );
    }

    /**
     * Each call returns a new map; ConcurrentHashMap rejects null keys and values.
     */
    override fun construct() = ConcurrentHashMap<Any, Any>()

    override fun createIntegrityService() = l8.h_2("IntegrityService")

    companion object {
        @JvmStatic
        fun logFine(task: mk.a_2, queue: mk.c, message: String) {
            mk.d_2.i.fine("${queue.b} ${"%-22s".format(message)}: ${task.a}")
        }

        @JvmStatic
        fun getJvmInternalName(klass: th.e_2, typeMappingConfiguration: li.a0_2): String {
            typeMappingConfiguration.a(klass)
            val container = klass.b_6()
            val jvmName =
                (klass.getName()?.let { if (it.e) si.h_2.c else it } ?: si.h_2.c).f()
            return when (container) {
                is th.e0_2 -> {
                    val fqName = container.d()
                    if (fqName.d()) jvmName else fqName.b().replace('.', '/') + "/" + jvmName
                }

                is th.e_2 -> {
                    typeMappingConfiguration.b(container)
                    getJvmInternalName(container, typeMappingConfiguration) + "$" + jvmName
                }

                else -> throw IllegalArgumentException("Unexpected container: $container for $klass")
            }
        }

        @JvmStatic
        fun formatDuration(nanos: Long): String =
            "%6s".format(
                when {
                    nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
                    nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
                    nanos <= 0 -> "${(nanos - 500) / 1_000} \u00b5s"
                    nanos < 999_500 -> "${(nanos + 500) / 1_000} \u00b5s"
                    nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
                    else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
                }
            )

        @JvmStatic
        fun handleCoroutineException(context: vg.f_2, exception: Throwable) {
            try {
                // The handler comes from the context under key kotlinx.coroutines.d0_2.a_2; with
                // no handler, control reaches the final fallback call.
                val handler = context[kotlinx.coroutines.d0_2.a_2]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                // If the handler rethrows the same exception it is passed on unchanged; otherwise
                // the handler's failure is wrapped, and the wrapper and the original are given to
                // b0_2.j together.
                val finalException =
                    if (exception === t) exception else RuntimeException("Exception while trying to handle coroutine exception", t).also {
                        com.android.billingclient.api.b0_2.j(it, exception)
                    }
                kotlinx.coroutines.e0_2.a(context, finalException)
                return
            }
            kotlinx.coroutines.e0_2.a(context, exception)
        }

        @JvmStatic
        fun isProcessCanceledException(e: Throwable): Boolean {
            var c: Class<*>? = e::class.java
            while (c != null) {
                if (c.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                    return true
                }
                c = c.superclass
            }
            return false
        }

        @JvmStatic
        fun mapType(
            kotlinType: jj.e0_2,
            mode: li.b0_2,
            writeGenericType: dh.q
        ): Any {
            val factory = li.p.a
            val typeMappingConfig = di.b_2.a

            // a suspend function type is mapped through the plain function type built from it
            if (qh.f_2.i(kotlinType)) {
                qh.f_2.i(kotlinType)
                val builtIns = ig.o_2.r(kotlinType)
                val annotations = kotlinType.getAnnotations()
                val receiverType = qh.f_2.f(kotlinType)
                val contextReceiverTypes = qh.f_2.d(kotlinType)
                val parameterTypes = qh.f_2.g(kotlinType).map { it.getType() }
                val appendedConstructor = qh.p.a.k()
                qh.f_2.h(kotlinType)
                // The extra parameter is built from kotlinType's last type argument and combined
                // with the existing parameter types. The rebuilt function type keeps the
                // original's K0 flag before the recursion.
                val lastArgumentType = sg.a0_2.W0(kotlinType.H0()).getType()
                val allParameterTypes = sg.a0_2.g1(
                    jj.f0_2.f(jj.a1_2.f, appendedConstructor, he.k5_2.Z(ig.o_2.f(lastArgumentType)), false, null),
                    parameterTypes
                )
                val nullableAnyType = ig.o_2.r(kotlinType).p()
                return mapType(
                    qh.f_2.b(builtIns, annotations, receiverType, contextReceiverTypes, allParameterTypes, nullableAnyType, false)
                        .Q0_2(kotlinType.K0()),
                    mode,
                    writeGenericType
                )
            }

            // If both lookups return null, the final `!!` throws NullPointerException.
            val simpleType = kj.b_2.a_2.i(kotlinType)
                ?: kj.b_2.a_2.g(kotlinType)?.let { kj.b_2.a_2.W(it) }
                ?: kj.b_2.a_2.i(kotlinType)!!
            val typeConstructor = kj.b_2.a_2.f0(simpleType)

            var predefined: li.o_2? =
                if (kj.b_2.a_2.G(typeConstructor)) {
                    val primitiveType = kj.b_2.a_2.t(typeConstructor)
                    if (primitiveType != null) {
                        val primitive = factory.c(primitiveType)
                        val nullable = kj.b_2.a_2.P(kotlinType) || kj.b_2.a_2.C(kotlinType, ci.e0_2.p)
                        val wrapper = primitive.i
                        // A nullable primitive maps to its wrapper class, or stays primitive when
                        // it has none.
                        if (nullable && wrapper != null) li.o_2.b_2(aj.b_2.c(wrapper.g()).e()) else primitive
                    } else {
                        val arrayType = kj.b_2.a_2.s(typeConstructor)
                        if (arrayType != null) {
                            val builder = StringBuilder("[")
                            // A primitive array type with no entry in aj.c.r ends in
                            // NullPointerException.
                            val jvmType = aj.c.r.get(arrayType) as aj.c?
                            if (jvmType == null) {
                                aj.c.a(4)
                                throw NullPointerException()
                            }
                            li.p.a(builder.append(jvmType.e()).toString())
                        } else if (kj.b_2.a_2.V(typeConstructor)) {
                            val classId = sh.c.g(kj.b_2.a_2.p(typeConstructor))
                            if (classId != null) {
                                // When mode.g is false and classId is in sh.c.n, predefined stays
                                // null, so the type goes through the descriptor path below.
                                if (!mode.g && (sh.c.n as Iterable<sh.c.a_2>).any { it.a == classId }) {
                                    null
                                } else {
                                    factory.b(aj.b_2.b(classId).e())
                                }
                            } else null
                        } else null
                    }
                } else null

            if (predefined != null) {
                // mode.a forces the wrapper even for a non-null primitive.
                if (mode.a && predefined is li.o_2.c) {
                    val wrapper = predefined.i
                    if (wrapper != null) {
                        predefined = li.o_2.b_2(aj.b_2.c(wrapper.g()).e())
                    }
                }
                writeGenericType.invoke(kotlinType, predefined, mode)

                return predefined
            }

            val constructor = kotlinType.J0()
            // An intersection is mapped through its original type; a missing original ends in
            // NullPointerException.
            if (constructor is jj.c0_2) {
                val originalIntersectionType = constructor.a
                if (originalIntersectionType == null) {
                    typeMappingConfig.d(constructor.b)
                    throw NullPointerException()
                }
                return mapType(
                    ig.o_2.D(originalIntersectionType),
                    mode,
                    writeGenericType
                )
            }

            val descriptor =
                constructor.o() ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")

            // Error classes map to the fixed name "error/NonExistentClass" without calling
            // writeGenericType.
            if (lj.i_2.f(descriptor)) {
                val errorType = factory.b("error/NonExistentClass")
                descriptor as th.e_2
                return errorType
            }

            val noReflect =
                mode.c

            if (descriptor is th.e_2) {
                if (qh.k_2.z(kotlinType)) {
                    // Array types must carry exactly one type argument.
                    if (kotlinType.H0().size != 1) throw UnsupportedOperationException(
                        "arrays must have one type argument"
                    )

                    val memberProjection = kotlinType.H0()[0]
                    val arrayElementType =
                        memberProjection.getType()

                    // An IN_VARIANCE element maps to java/lang/Object without recursing.
                    val elementType =
                        if (memberProjection.b() ==
                            jj.t1_2.IN_VARIANCE
                        ) factory.b("java/lang/Object")
                        else {
                            val projectionKind = memberProjection.b()
                            mapType(
                                arrayElementType,
                                if (!noReflect) {
                                    // Unless mode.c is set, the projection's ordinal picks the
                                    // sub-mode: 0 uses mode.i, 1 uses mode.h, any other uses
                                    // mode.f. A null sub-mode falls back to mode itself.
                                    when (projectionKind.ordinal) {
                                        0 -> mode.i ?: mode
                                        1 -> mode.h ?: mode
                                        else -> mode.f ?: mode
                                    }
                                } else mode,
                                writeGenericType
                            )
                        }

                    return li.p.a("[" + factory.e(elementType))
                } else {
                    // The recursive call passes true in mode.b's position, so this branch cannot
                    // run again on the result.
                    if (vi.k_2.b(descriptor) && !mode.b) {
                        val continuationSuperType =
                            i9.j0_2.B(
                                kotlinType, HashSet()
                            ) as jj.e0_2?
                        if (continuationSuperType != null) {
                            return mapType(
                                continuationSuperType, li.b0_2(
                                    mode.a, true, noReflect, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i
                                ),
                                writeGenericType
                            )
                        }
                    }
                    val objectType =
                        if (noReflect && qh.k_2.c(descriptor, qh.o_2.a_2.P)) {
                            factory.d()
                        } else {
                            descriptor.a()
                            var enumClassIfEnumEntry: th.e_2 = descriptor
                            // When j() is 4, the container class is named instead of the
                            // descriptor itself.
                            if (enumClassIfEnumEntry.j() == 4) {
                                enumClassIfEnumEntry = enumClassIfEnumEntry.b_6() as th.e_2
                            }
                            factory.b(getJvmInternalName(enumClassIfEnumEntry.a(), typeMappingConfig))
                        }
                    writeGenericType.invoke(kotlinType, objectType, mode)

                    return objectType
                }
            }

            // The recursion replaces writeGenericType with rj.b_2.b_5 and uses ig.o_2.y on the
            // supertype when K0() holds.
            if (descriptor is th.x0_2) {
                val supertype = ig.o_2.s(descriptor)
                return mapType(
                    if (kotlinType.K0()) ig.o_2.y(supertype) else supertype,
                    mode,
                    rj.b_2.b_5
                )
            }

            // Only taken when mode.j is set; otherwise the type is rejected below.
            if (descriptor is th.w0_2 && mode.j) {
                return mapType(descriptor.X(), mode, writeGenericType)
            }

            throw UnsupportedOperationException("Unknown type $kotlinType")
        }

        @JvmStatic
        fun pinElement(
            target: t3.d_2,
            gridId: String,
            elementId: String,
            position: Int,
            onPin: dh.a_2,
            onRepin: dh.p,
            defaults: Int
        ) {
            // each bit of defaults replaces the matching argument by its default value
            val effectivePosition = if ((defaults and 4) != 0) -1 else position
            val pinCallback = if ((defaults and 8) != 0) w3.r_2.j else onPin
            val repinCallback = if ((defaults and 0x10) != 0) w3.s_2.j else onRepin
            val persist = (defaults and 0x20) != 0
            target.j(
                "pinElement",
                w3.t_2(
                    target,
                    gridId,
                    elementId,
                    effectivePosition,
                    pinCallback,
                    repinCallback,
                    persist,
                    null,
                ),
                w3.u_2(null)
            )
        }

        @JvmStatic
        fun plusAnnotations(attributes: jj.a1_2, annotations: uh.h_2): jj.a1_2 {
            // If the attributes already hold this exact annotations object, they are returned
            // unchanged.
            if (jj.l_2.a(attributes) === annotations) return attributes
            val existing = jj.l_2.b(attributes)
            var result: jj.a1_2 = attributes
            if (existing != null) {
                val filtered: jj.a1_2? =
                    if (!attributes.isEmpty()) {
                        val tmp =
                            ArrayList<jj.y0_2>()
                        for (attribute in attributes.d) {
                            if (attribute != existing) tmp.add(attribute)
                        }
                        // A new attribute set is built only when filtering removed something;
                        // otherwise the original instance is kept.
                        if (tmp.size != attributes.d.e()) {
                            jj.a1_2.a_2.c(tmp)
                        } else attributes
                    } else attributes

                result = filtered ?: attributes
            }

            // Empty annotations only strip the previous annotation attribute and add nothing.
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) return result

            val attribute = jj.k_2(annotations)
            val id = jj.a1_2.e.b(attribute.b())
            // The new attribute is added only when no attribute is stored under its id; otherwise
            // result is returned without it.
            if (result.d.get(id) == null) {
                result = if (result.isEmpty()) {
                    jj.a1_2(he.k5_2.Z(attribute))
                } else jj.a1_2.a_2.c(
                    sg.a0_2.g1(attribute, sg.a0_2.s1(result))
                )
            }
            return result
        }

        @JvmStatic
        fun annotationsOf(annotations: uh.h_2): jj.a1_2 {
            return if (annotations.isEmpty()) {
                // Empty annotations give jj.a1_2.f rather than a new set.
                jj.a1_2.f
            } else {
                val attribute = jj.k_2(annotations)
                jj.a1_2.a_2.c(
                    he.k5_2.Z(attribute)
                )
            }
        }

        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? {
            return try {
                // Passing false skips static initializers. Only ClassNotFoundException becomes
                // null; linkage errors still propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }
}
