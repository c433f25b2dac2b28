package builders;

import java.util.List;

import metrics.MetricsReport;

// Collects the parts of a metrics report.
public final class ReportBuilder {
    public Long start;
    public List entries;
    public Long end;
    public String label;

    public MetricsReport build() {
        return new MetricsReport(start, entries, end, label);
    }
}
