/*
 * Turns the rows of the dropped-events query into a MetricsReport. Rows are grouped by log source
 * into lists of counts with reasons. The grouped entries are added to the shared builder, and the
 * start and end times are set before build is called.
 */
package callbacks;

import android.database.Cursor;
import android.database.DatabaseUtils;

import builders.ReportBuilder;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mapping.Mapper;

import storage.EventStore;

public final class StoreCallback implements Mapper<Cursor, Object> {
    public final EventStore store;
    public final HashMap<String, List<LogEventDropped>> sourceMap;
    public final ReportBuilder builder;
    public final int kind;

    public StoreCallback(EventStore store, HashMap sourceMap, ReportBuilder builder, int kind) {
        this.store = store;
        this.sourceMap = sourceMap;
        this.builder = builder;
        this.kind = kind;
    }

    // One entry per log source; the window runs from the last upload to now.
    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            // Columns are read as 0 log source, 1 reason name and 2 count, and valueOf throws for
            // a reason name the enum lacks. For example, rows (x, MESSAGE_TOO_OLD, 4) and (x,
            // REASON_UNKNOWN, 1) both land in x's list.
            sourceMap.computeIfAbsent(cursor.getString(0), source -> new ArrayList<>())
                    .add(new LogEventDropped(cursor.getLong(2), LogEventDropped.Reason.valueOf(cursor.getString(1))));
        }
        // The builder's entries list must already exist, since this adds to it rather than
        // replacing it.
        builder.entries.addAll(sourceMap.entrySet());
        builder.start = DatabaseUtils.longForQuery(store.getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        builder.end = store.clock.getTime();
        return builder.build();
    }
}
