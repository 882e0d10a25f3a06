package ru.renvivex.android.ui;

import app.chart.ui.NavRouteProvider;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;

import app.compat.ui2.CompatScreensKt;

import kotlinx.serialization.Serializable;

@Serializable
public final class AccountRoute {
    public static final AccountRoute INSTANCE = new AccountRoute();
    /**
     * Built on first serializer() use; racing threads may each build one, but PUBLICATION makes
     * all share the first.
     */
    public static final Object lazySerializer = CompatScreensKt.createStateHolder(LazyThreadSafetyMode.PUBLICATION, new NavRouteProvider(28));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }
}
