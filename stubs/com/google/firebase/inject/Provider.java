// Stand-in for Firebase components: provides an instance.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
