package app.resolve

import app.resolve.lazy.LazyComponents
import app.resolve.lazy.LazyTypeResolver
import app.resolve.lazy.TypeParameterResolver
import app.resolve.qualifiers.DefaultQualifierDelegate

// This class holds data that is frequently needed when doing resolution inside some class.
// It's usually passed into helper objects as the first parameter

class LazyClassContext(
    val components: LazyComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: DefaultQualifierDelegate
) {
    /**
     * Same object as delegateForDefaultTypeQualifiers, exposed under a shorter name.
     */
    val delegate: DefaultQualifierDelegate = delegateForDefaultTypeQualifiers

    /**
     * Built while the constructor runs and receives this context before construction finishes.
     */
    val typeResolver = LazyTypeResolver(this, typeParameterResolver)


    fun getModuleDescriptor() = components.moduleDescriptor
    fun getClassResolver() = components.componentFactory
}
