/*
 * Exposes both alert icon lambdas as shared properties, reusing each object's single lambda
 * instance.
 */
package alert

internal object ComposableSingletons {
    val alertIconLambda1 = AlertIconLambda1.image

    val alertIconLambda2 = AlertIconLambda2.image
}
