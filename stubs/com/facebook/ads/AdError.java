// Stand-in for the ad service's error, which cannot be had here (see README).
package com.facebook.ads;

/**
 * This stub keeps only a message, while the public class also has an error code.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
