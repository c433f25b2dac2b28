/*
 * Immutable report of a metrics window: start and end times in milliseconds, per-source entries
 * and a label, all fixed at construction.
 */
package metrics;

import java.util.List;

public final class MetricsReport {
    public final Long start;
    public final List entries;
    public final Long end;
    public final String label;

    public MetricsReport(Long start, List entries, Long end, String label) {
        this.start = start;
        this.entries = entries;
        this.end = end;
        this.label = label;
    }
}
