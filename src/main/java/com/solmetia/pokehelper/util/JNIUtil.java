/*
 * Loads the pokemon-jni native library on first class use and declares static native methods
 * returning one string and four ints.
 */
package com.solmetia.pokehelper.util;

public class JNIUtil {
  static {
    System.loadLibrary("pokemon-jni");
  }

  public static native String getString();

  public static native int getPanelType();
  public static native int getPanelFlag();

  public static native int getDotLineType();
  public static native int getDotLineFlag();
}
