/*
 * Library copy, kept out of the build (README): kind 28 of DispatchingReference, moved here as it
 * was. It is a bound function reference of kotlinx-coroutines' own (the obfuscated i3 package is
 * kotlinx.coroutines; a0_2.l takes the Throwable a completion or cancellation handler receives)
 * that R8 merged into the same class. The library keeps its own.
 */
package app.navigation

import i3.a0_2

// The when branch of DispatchingReference.invoke:
        28 -> {
            // A null failure is passed through unchanged.
            val failure = value as Throwable?
            val receiverObject = receiver as a0_2
            receiverObject.l(failure)
            Unit
        }
