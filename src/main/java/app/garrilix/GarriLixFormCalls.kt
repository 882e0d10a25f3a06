package app.garrilix

/**
 * `GarriLixFormKt.GarriLixForm(...)` as cards/ScreenContent (kind 11) calls the birth form: the
 * Kotlin side cannot name this file's facade class, so the name stands for the call-shape adapter.
 */
internal typealias GarriLixFormKt = app.cards.GarriLixFormCalls
