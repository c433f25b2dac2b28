// Stand-in for Firebase encoders: a failure.
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
