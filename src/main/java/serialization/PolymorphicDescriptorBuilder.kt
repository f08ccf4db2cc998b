/*
 * Fills a class descriptor for polymorphic values with a "type" element and a "value" element,
 * then copies the serializer's annotations onto it.
 */
package serialization

import bk.b2_2

class PolymorphicDescriptorBuilder<Base : Any>(
    private val serializer: PolymorphicSerializerInfo<Base>
) : (zj.a_2) -> Unit {
    override fun invoke(buildClassSerialDescriptor: zj.a_2) {
        zj.a_2.a(buildClassSerialDescriptor, "type", b2_2.b)
        // For example, if baseClass.i() gives "Shape", the name is
        // "kotlinx.serialization.Polymorphic<Shape>".
        val baseClassSerializedType = "kotlinx.serialization.Polymorphic<${serializer.baseClass.i()}>"
        val value = fe.a_2.e(
            baseClassSerializedType,
            zj.j_2.a_2.a,
            emptyArray<zj.e_2>(),
            zj.i_2.j
        )
        zj.a_2.a(buildClassSerialDescriptor, "value", value)
        buildClassSerialDescriptor.a = serializer.annotations
    }
}
