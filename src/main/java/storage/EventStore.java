/*
 * Owns the SQLite tables for events, transport contexts, dropped-event counts and the last metrics
 * upload time. onCreate runs on first open and seeds the single last-upload row with the clock's
 * time, which is where report windows start. withCursor applies a mapper and always closes the
 * cursor. recordDropped accumulates counts per source and reason.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import mapping.Mapper;

public class EventStore extends SQLiteOpenHelper {
    public final Clock clock;
    public final StoreConfig config;

    public EventStore(Context context, String name, Clock clock, StoreConfig config) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER)");
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason TEXT, events_dropped_count INTEGER, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        // The time comes from the clock at first open, not at construction. Readers such as
        // longForQuery in StoreCallback need this one row to exist.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static Object withCursor(Cursor cursor, Mapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            // The finally block closes the cursor even when the mapper throws, so a mapper must be
            // finished with the cursor before it returns.
            cursor.close();
        }
    }

    public void recordDropped(long count, LogEventDropped.Reason reason, String logSource) {
        // Values follow column order, not parameter order. When the source and reason already
        // exist, the counts add up, so 1 followed by 5 gives 6.
        getDatabase().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason)"
                + " DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[] {logSource, reason.name(), count});
    }
}
