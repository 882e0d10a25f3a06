/*
 * Builds an api.search call from the current filters, caller-supplied age and height bounds, and a
 * limit.
 */
package admin.ui

/**
 * Blank element filters are sent as null instead of empty.
 */
internal suspend fun SearchRequestBlock(
    viewModel: PeopleSearchViewModel,
    filters: PeopleUiState,
    minAge: Int?,
    maxAge: Int?,
    minHeight: Int?,
    maxHeight: Int?,
    limit: Int,
) = viewModel.api.search(
    query = filters.query,
    region = filters.region,
    minAge = minAge,
    maxAge = maxAge,
    minHeight = minHeight,
    maxHeight = maxHeight,
    element = filters.element.takeIf { it.isNotBlank() },
    compat = filters.compatMode.value,
    limit = limit,
)
