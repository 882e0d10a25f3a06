package ru.renvivex.android.ui;

import app.chart.ui.NavRouteProvider;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import app.compat.ui2.CompatScreensKt;

import kotlinx.serialization.Serializable;

@Serializable
public final class AboutRoute {
    public static final AboutRoute INSTANCE = new AboutRoute();
    /**
     * Built on first serializer() use; racing threads may each build one, but PUBLICATION makes
     * all share the first.
     */
    public static final Object lazySerializer = CompatScreensKt.createStateHolder(LazyThreadSafetyMode.PUBLICATION, new NavRouteProvider(26));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }
}
