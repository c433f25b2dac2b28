/*
 * Reads each cursor row into an EventContext and returns the list, which is empty when the query
 * finds no rows.
 */
package com.google.firebase;

import android.database.Cursor;

import java.util.ArrayList;

import mapping.Mapper;
import model.EventContext;

// Maps the rescheduling query's rows to event contexts.
public final class EventContextMapper implements Mapper<Cursor, Object> {
    public final int kind;

    public EventContextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        ArrayList<EventContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The column order must match the query: id, backend name, priority, extras.
            contexts.add(new EventContext(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getBlob(3)));
        }
        return contexts;
    }
}
