// Stand-in for the ad service's ad type, which cannot be had here (see README).
package com.a.a;

public interface a_2 {
}
