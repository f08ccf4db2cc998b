package app.navigation

import com.android.billingclient.api.ProductDetails

// Orders products by the part of their product id before the first "_".
internal class ProductIdComparator2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // An id without "_" compares whole, and "pro_year" yields "pro". Items that are not
        // ProductDetails throw.
        val aPrefix = (a as ProductDetails).productId.split("_")[0]
        val bPrefix = (b as ProductDetails).productId.split("_")[0]
        return compareValues(aPrefix, bPrefix)
    }
}
