package util.json

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Проксирование [WeakReference] позволяет получить возможность
 * обращаться из локальной переменной к содержимому рефернции так,
 * как будто это Strong.
 */
class WeakRefDelegate<T> : ReadWriteProperty<Any?, T?> {
    var reference: WeakReference<T>?

    constructor(value: T?) {
        // A null value stores no reference, so reads return null.
        reference = if (value == null) null else WeakReference(value)
    }

    /**
     * Returns null once the referent has been collected, even if a non-null value was given.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        throw NullPointerException()
    }
}
