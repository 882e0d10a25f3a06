package ru.renvivex.android.ui;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import app.navigation.RouteRegistry;

import kotlinx.serialization.KSerializer;

import app.compat.ui2.CompatScreensKt;

import kotlinx.serialization.Serializable;

@Serializable
public final class CalcRoute {
    public static final CalcRoute INSTANCE = new CalcRoute();
    /**
     * Built on first serializer() use; racing threads may each build one, but PUBLICATION makes
     * all share the first.
     */
    public static final Object lazySerializer = CompatScreensKt.createStateHolder(LazyThreadSafetyMode.PUBLICATION, new RouteRegistry(2));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }
}
