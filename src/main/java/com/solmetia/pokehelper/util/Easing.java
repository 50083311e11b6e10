package com.solmetia.pokehelper.util;

public class Easing {
  public static float easeOutExpo(float t, float d, float b, float c) {
      float change = c - b;
      float ratio = t / d;
      // Returns c outright whenever t equals t / d, which holds when d is 1 or t is 0.
      return (t == ratio) ? change + b : change * (-(float)Math.pow(2, -10 * t / ratio) + 1) + b;
  }
}
