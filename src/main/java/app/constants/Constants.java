/*
 * Holds one shared static emptyValue, built at class initialization by createStateHolder with
 * LazyThreadSafetyMode.NONE, Kotlin's lock-free mode.
 */
package app.constants;

import kotlin.LazyThreadSafetyMode;

import app.compat.ui2.CompatScreensKt;

public abstract class Constants {

    public static final Object emptyValue = CompatScreensKt.createStateHolder(
            LazyThreadSafetyMode.NONE, ConstantInitializers.emptyValueInitializer);
}
