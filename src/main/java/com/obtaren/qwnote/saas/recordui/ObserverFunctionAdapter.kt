/*
 * Adapts a Kotlin function to a LiveData Observer that compares equal to any adapter wrapping an
 * equal function.
 */
package com.obtaren.qwnote.saas.recordui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter<T : Any>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Non-Observer or non-FunctionAdapter values are never equal.
     */
    override fun equals(other: Any?): Boolean = if (other !is Observer<*>) false else if (other !is FunctionAdapter) false else getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }

}
