/*
 * Sorts reports newest first, e.g. timestamp 20 before 10; a report without a timestamp goes
 * first.
 */
package anr

import app.instrument.AnrReportData

class ReportTimeComparator : Comparator<AnrReportData> {
    override fun compare(o1: AnrReportData, o2: AnrReportData): Int {
        val a = o1.timestamp ?: return -1
        val b = o2.timestamp ?: return 1
        return b.compareTo(a)
    }
}
