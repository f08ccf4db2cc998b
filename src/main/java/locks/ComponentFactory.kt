/*
 * Declares factory methods that wrap lambdas into Components types: mappers from (T) -> R
 * functions and filters from predicates. Providers, subscribers and observers come from
 * no-argument suppliers. Operators are built from an operation id plus provided and consumed
 * component ids, and subjects and hubs take no arguments.
 */
package locks

import operations.Operation

interface ComponentFactory {

    fun <T : Any, R : Any> createMapper(function: (T) -> R): Components.Mapper<T, R>

    fun <T : Any> createFilter(function: (T) -> Boolean): Components.Filter<T>

    fun <T : Any> createProvider(function: () -> T): Provider<T>

    fun <T : Any> createSubscriber(function: () -> T): Components.Subscriber<T>

    fun <T : Any> createObserver(function: () -> T): Components.Observer<T>

    fun <T : Any, R : Any> createOperator(
        operationId: Operation.Id,
        providesComponentId: ProvidedComponentId,
        consumesComponentId: ConsumedComponentId
    ): Operator<T, R>

    fun <T : Any> createSubject(): Components.Subject<T>

    fun <T : Any> createHub(): Components.Hub<T>

}
