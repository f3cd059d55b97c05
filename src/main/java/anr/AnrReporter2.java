/*
 * Gathers stored ANR report files, keeps the ones that parse as valid, sorts them with
 * ReportTimeComparator and uploads at most five as a JSON array labelled anr_reports, handing the
 * whole sorted list to the upload callback.
 */
package anr;

import app.core2.AppUtils2;
import app.instrument.AnrReportData;
import app.instrument.ReportFileFilter;
import app.instrument.ReportFiles;

import collections.CollectionUtils3;

import iteration.RangeIterator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public final class AnrReporter2 {
	public static final @NotNull AtomicBoolean sending = new AtomicBoolean(false);

	public static final void sendAnrReports() {
		// Nothing is read or sent while reporting is restricted.
		if(AppUtils2.isReportingRestricted()) {
			return;
		}
		final File reportDir = ReportFiles.getReportDir();
		// A missing directory or a failed listing yields null, which becomes an empty array, so
		// the method then sends an empty JSON array.
		final File[] reportFiles = reportDir != null? reportDir.listFiles(new ReportFileFilter()) : null;
		final List<AnrReportData> reports_unparsed = Arrays.stream(reportFiles != null ? reportFiles : new File[0])
				.map(AnrReportData.Companion::fromFile)
				.collect(Collectors.toList());

		final ArrayList<AnrReportData> reports = new ArrayList<>();
		for(final AnrReportData data: reports_unparsed) {
			if(data.isValid()) {
				reports.add(data);
			}
		}

		List<AnrReportData> sorted = CollectionUtils3.sortedWith(reports, new ReportTimeComparator());

		// Only the first five sorted reports are sent.
		JSONArray array = new JSONArray();
		RangeIterator iterator = kotlin.ranges.d_2.e(0, Math.min(sorted.size(), 5)).iterator();
		while(iterator.hasNext) {
			array.put(sorted.get(iterator.nextInt()));
		}

		ReportFiles.sendReports("anr_reports", array, new ReportUploadCallback(sorted));
	}
}
