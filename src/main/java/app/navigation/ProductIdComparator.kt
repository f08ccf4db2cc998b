/*
 * Sorts product details by the segment after the first underscore in the product ID, treating
 * "subscription" as a large sentinel value.
 */
package app.navigation

import com.android.billingclient.api.ProductDetails
import java.util.Comparator

internal class ProductIdComparator : Comparator<ProductDetails> {
    override fun compare(a: ProductDetails, b: ProductDetails): Int {
        // For example, "x_30" gives 30 and "x_subscription" gives 1000000, so the subscription
        // sorts after every smaller number.
        val idA = a.productId
            .split("_")
            .get(1)
            .let { if (it == "subscription") 1000000 else it.toInt() }

        val idB = b.productId
            .split("_")
            .get(1)
            .let { if (it == "subscription") 1000000 else it.toInt() }

        return compareValues(idA, idB)
    }
}
