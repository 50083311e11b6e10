/*
 * Persists the floating button's screen position, a first-use flag and a usage count in one
 * private SharedPreferences file. For integers, -1 marks a key that was never written. The
 * position and count readers store 0 the first time they find that marker, so later reads return
 * the saved default rather than -1.
 */
package com.solmetia.pokehelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

public class FloatingButtonPrefs {

  public static String PREF_NAME = "FLOATING_BTN_PREF";

  public static String KEY_FIRST_USE = "is_first_use_new";
  private static String KEY_POS_X = "pos_x";
  private static String KEY_POS_Y = "pos_y";
  private static String KEY_USAGE_COUNT = "usage_count";

  /**
   * Returns -1 when the key is absent, and callers treat that as unset.
   */
  private static int getPrefInt(Context context, String key) {
    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return pref.getInt(key, -1);
  }

  private static void putPrefInt(Context context, String key, int val) {
    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putInt(key, val);
    // commit() writes synchronously, so the value is stored before this method returns.
    editor.commit();
  }

  /**
   * Each coordinate goes through its own commit, so one save means two separate writes.
   */
  public static void savePosition(Context context, Point pos) {
    putPrefInt(context, KEY_POS_X, pos.x);
    putPrefInt(context, KEY_POS_Y, pos.y);
  }

  public static Point getPosition(Context context) {
    int x = getPrefInt(context, KEY_POS_X);
    int y = getPrefInt(context, KEY_POS_Y);
    // Only resets when both are -1, so a stored pair such as (-1, 5) is returned unchanged.
    if (x == -1 && y == -1) {
      x = 0;
      y = 0;
      putPrefInt(context, KEY_POS_X, x);
      putPrefInt(context, KEY_POS_Y, y);
    }
    return new Point(x, y);
  }

  /**
   * Returns true for any context, and nothing is read from preferences.
   */
  public static boolean isEnabled(Context context) {
    return true;
  }

  public static void setFirstUse(Context context, boolean firstUse) {
    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putBoolean(KEY_FIRST_USE, firstUse);
    editor.commit();
  }

  public static boolean isFirstUse(Context context) {
    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Reads true until setFirstUse has stored a value.
    return pref.getBoolean(KEY_FIRST_USE, true);
  }

  public static int getUsageCount(Context context) {
    int count = getPrefInt(context, KEY_USAGE_COUNT);
    if (count == -1) {
      count = 0;
      putPrefInt(context, KEY_USAGE_COUNT, count);
    }

    return count;
  }
}
