/*
 * Collects a metrics report's fields one at a time; build passes them to MetricsReport exactly as
 * they were set.
 */
package builders;

import java.util.List;

import metrics.MetricsReport;

public final class ReportBuilder {
    public Long start;
    public List entries;
    public Long end;
    public String label;

    public MetricsReport build() {
        return new MetricsReport(start, entries, end, label);
    }
}
