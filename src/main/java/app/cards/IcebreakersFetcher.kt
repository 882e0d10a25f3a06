/*
 * Passes an icebreakers request straight to the view model's CompatApi.
 */
package app.cards

import ru.renvivex.android.data.compat.IcebreakersRequest

internal suspend fun IcebreakersViewModel.fetchIcebreakers(request: IcebreakersRequest) = api.fetchIcebreakers(request)
