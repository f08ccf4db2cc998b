package elements

/**
 * A list kept sorted by its [Callback]: an element goes in at the place compare gives it, and an
 * element that the callback calls the same item as one already held replaces it. The callback hears
 * of every change made with notify set. Readers get a copy of the data, so iterating is safe while
 * another thread changes the list.
 */
class ElementArray<T>(private val callback: Callback<T>) : AbstractList<T>() {

    interface Callback<T> {
        fun compare(o1: T?, o2: T?): Int
        fun areItemsTheSame(item1: T?, item2: T?): Boolean
        fun areContentsTheSame(item1: T?, item2: T?): Boolean
        fun onInserted(position: Int, count: Int)
        fun onRemoved(position: Int, count: Int)
        fun onMoved(fromPosition: Int, toPosition: Int)
        fun onChanged(position: Int, count: Int)
    }

    private val data = ArrayList<T>()

    @Volatile
    private var mutating = false

    override val size: Int
        get() = synchronized(data) { data.size }

    val itemCount: Int
        get() = size

    /** A copy of the elements in their sorted order. */
    val mData: List<T>
        get() = synchronized(data) { ArrayList(data) }

    override fun get(index: Int): T = synchronized(data) { data[index] }

    override fun iterator(): Iterator<T> = mData.iterator()

    fun checkNotMutating() {
        if (mutating) throw IllegalStateException("The list is being changed")
    }

    private inline fun <R> mutate(block: () -> R): R = synchronized(data) {
        mutating = true
        try {
            block()
        } finally {
            mutating = false
        }
    }

    /**
     * Adds [item] at its sorted place, or replaces the element that is the same item. Returns the
     * index the item ends at.
     */
    fun add(item: T, notify: Boolean): Int = mutate {
        var low = 0
        var high = data.size
        while (low < high) {
            val middle = (low + high) ushr 1
            if (callback.compare(data[middle], item) <= 0) low = middle + 1 else high = middle
        }
        val same = data.indexOfFirst { callback.areItemsTheSame(it, item) }
        if (same != -1) {
            if (callback.areContentsTheSame(data[same], item) && callback.compare(data[same], item) == 0) {
                data[same] = item
                return@mutate same
            }
            data.removeAt(same)
            if (same < low) low--
            data.add(low, item)
            if (notify) {
                if (same != low) callback.onMoved(same, low)
                callback.onChanged(low, 1)
            }
            return@mutate low
        }
        data.add(low, item)
        if (notify) callback.onInserted(low, 1)
        low
    }

    /** Adds the first [count] items of [items]. */
    fun addAll(items: Array<T>, count: Int) {
        for (i in 0 until count) add(items[i], true)
    }

    fun removeAt(index: Int, notify: Boolean): T = mutate {
        val removed = data.removeAt(index)
        if (notify) callback.onRemoved(index, 1)
        removed
    }

    /** Puts [item] in place of the element at [index] and moves it to its sorted place. */
    fun replace(index: Int, item: T) {
        mutate {
            data.removeAt(index)
            val position = add(item, false)
            if (position != index) callback.onMoved(index, position)
            callback.onChanged(position, 1)
        }
    }

    /** Sorts the elements again, for a comparator whose order has changed. */
    fun ensureSorted() = mutate {
        data.sortWith { o1, o2 -> callback.compare(o1, o2) }
    }

    /**
     * Index of [item] among the first [count] elements of [items], -1 if it is not there when
     * [reason] is [DELETION]; for any other reason the place it would be inserted at.
     */
    fun indexOfSorted(item: T, items: List<T>, count: Int, reason: Int): Int {
        var low = 0
        var high = count
        while (low < high) {
            val middle = (low + high) ushr 1
            val result = callback.compare(items[middle], item)
            if (result < 0) low = middle + 1
            else if (result > 0) high = middle
            else {
                if (callback.areItemsTheSame(items[middle], item)) return middle
                break
            }
        }
        for (i in 0 until count) {
            if (callback.areItemsTheSame(items[i], item)) return i
        }
        return if (reason == DELETION) -1 else low
    }

    companion object {
        const val INSERTION = 1
        const val DELETION = 2
    }
}
