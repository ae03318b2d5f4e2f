// Stand-in for Google Play services' ApiException (Google Play services cannot be had here).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
