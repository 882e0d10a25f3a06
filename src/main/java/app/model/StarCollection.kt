package app.model

import kotlinx.serialization.json.JsonObject

/** One symbolic star of a chart, as the backend sends it (pillar, name, name_ru, kind, ...). */
typealias StarEntry = JsonObject

/** A chart's symbolic stars. */
data class StarCollection(val items: List<StarEntry>)
