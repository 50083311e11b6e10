// Stand-in for the ad service's error, which cannot be had here (see README).
package com.a.a;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
