package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

/**
 * A part of the home summary that people search does not read; it only has to decode.
 */
@Serializable
class DayGuide
