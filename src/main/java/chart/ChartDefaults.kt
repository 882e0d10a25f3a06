package chart

import java.time.LocalDate

/** Defaults of the birth form. */
object ChartDefaults {
    /** The transit is read for today unless the user picks another date. */
    val transitDate: String get() = LocalDate.now().toString()
}
