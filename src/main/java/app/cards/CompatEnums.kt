package app.cards

import admin.ui.CompatMode

/**
 * The pair mode of the compatibility screen (romance, business, friendship) is the same
 * CompatMode as in people search and on profiles; so is the group mode.
 */
typealias DateGoal = CompatMode
typealias ChatFilter = CompatMode

/**
 * Where partner B comes from: a saved chart, birth data typed in, or a public profile's slug.
 */
enum class InviteSource { SavedChart, Manual, Profile }

/**
 * The two tabs of the compatibility screen: one pair, or a group of 2 to 7 charts.
 */
enum class CompatTab { Pair, Group }
