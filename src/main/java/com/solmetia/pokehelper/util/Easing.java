package com.solmetia.pokehelper.util;

public class Easing {
  public static float easeOutExpo(float t, float d, float b, float c) {
      float change = c - b;
      // Returns c outright once t reaches d.
      return (t == d) ? change + b : change * (-(float)Math.pow(2, -10 * t / d) + 1) + b;
  }
}
