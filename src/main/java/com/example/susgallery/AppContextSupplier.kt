package com.example.susgallery

import android.content.Context

/**
 * AppContextSupplier is a () -> Context function
 * and returns the context provided in its constructor.
 * It takes a context as a parameter.
 */
internal class AppContextSupplier(private val context: Context) : () -> Context {

    /**
     * Returns the context provided in its constructor.
     *
     * @return the context as a Context instance.
     */
    override fun invoke(): Context {
        // Every call returns the instance given at construction. Nothing is looked up per call.
        return context
    }
}
