/*
 * Gives wall-clock time in milliseconds; tests subclass it to fix the time.
 */
package storage;

public class Clock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
