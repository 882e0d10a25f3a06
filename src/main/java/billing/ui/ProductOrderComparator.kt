package billing.ui

import billing.ui.periodPillarOrder as PeriodUnits
import java.util.Comparator
import ru.renvivex.android.data.billing.BillingProduct

// Products whose key is not in PeriodUnits sort after all known ones.
class ProductOrderComparator : Comparator<BillingProduct> {
    override fun compare(a: BillingProduct, b: BillingProduct): Int {
        // Unknown keys map to 100, after every listed period, assuming PeriodUnits holds fewer
        // than 100.
        val ai = PeriodUnits.indexOf(a.pillarKey).let { if (it < 0) 100 else it }
        val bi = PeriodUnits.indexOf(b.pillarKey).let { if (it < 0) 100 else it }
        return compareValues(ai, bi)
    }
}
