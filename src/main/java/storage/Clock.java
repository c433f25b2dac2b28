package storage;

// The store's time source: the wall clock.
public class Clock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
