/*
 * Static helpers for services and device checks. They start and stop services by class or by
 * package and class name, and run a service in the foreground. They also check running services,
 * installed packages and call state, read screen sizes and handle the overlay permission. The
 * methods hold no state, and each one builds its Intent or queries a system service from the given
 * Context. requestOverlayPermission takes its intent action from JNIUtil.getString() and pairs it
 * with the package Uri from getOverlayPermissionUri.
 */
package com.solmetia.pokehelper.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.solmetia.pokehelper.R;
import com.solmetia.pokehelper.service.ControlService;

import java.util.List;

public class ServiceHelper {

  private final static String TAG = ServiceHelper.class.getSimpleName();

  /**
   * Truncates toward zero, so 10dp at density 1.5 gives 15, and 3dp at 1.5 gives 4 (from 4.5).
   */
  public static int dpToPx(Resources res, float dp) {
    final float scale = res.getDisplayMetrics().density;
    return (int) (dp * scale);
  }

  public static void stopForegroundNotification(Service service) {
    // Passing true also removes the notification posted by startForegroundNotification.
    service.stopForeground(true);
  }

  @SuppressLint("HTCStartFgndNotification")
  public static void startForegroundNotification(Service service, Class clazz) {
    Notification notification;
    Intent launchIntent = new Intent(service, clazz);
    // Tapping the notification starts clazz as a service, and FLAG_ONE_SHOT lets this
    // PendingIntent be sent only once.
    PendingIntent pendingIntent = PendingIntent.getService(
        service, 1001, launchIntent, PendingIntent.FLAG_ONE_SHOT);

    Notification.Builder builder = new Notification.Builder(service)
        .setContentIntent(pendingIntent)
        .setContentTitle(service.getString(R.string.app_name))
        .setContentText("")
        .setPriority(Notification.PRIORITY_MIN)
        .setSmallIcon(R.drawable.ic_launcher)
        .setAutoCancel(false)
        .setWhen(0);

    notification = builder.build();

    // The notification id 1001 is the same number as the PendingIntent request code above.
    service.startForeground(1001, notification);
  }


  public static void startServiceByClass(Context ctx, Class clazz) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(ctx, clazz));
    ctx.startService(intent);
  }


  public static void startServiceWithCommand(Context ctx, Class clazz, String command) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(ctx, clazz));
    // The command travels in the extra under the key "key_command".
    intent.putExtra("key_command", command);

    ctx.startService(intent);
  }

  /**
   * Can target a component in another package, so clazz must be the fully qualified class name.
   */
  public static void startServiceByName(Context ctx, String pkgName, String clazz) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(pkgName, clazz));
    ctx.startService(intent);
  }

  public static boolean isControlServiceRunning(Context ctx) {
    ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    // Integer.MAX_VALUE asks for every running service the system reports, and each is compared by
    // fully qualified class name.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (ControlService.class.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }


  /**
   * Same scan as isControlServiceRunning, but clazz must be a fully qualified name to match.
   */
  public static boolean isServiceRunning(Context ctx, String clazz) {
    ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (clazz.equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  public static int getStatusBarHeight(Context ctx) {
    int result = 0;
    // Looks up the platform's status_bar_height dimension by name, and a missing id leaves the
    // result at 0.
    int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = ctx.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static void stopServiceSelf(Service service) {
    service.stopSelf();
  }


  public static void stopServiceByClass(Context ctx, Class clazz) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(ctx, clazz));
    ctx.stopService(intent);
  }

  public static void stopServiceByName(Context ctx, String pkgName, String clazz) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(pkgName, clazz));
    ctx.stopService(intent);
  }

  public static boolean isPackageInstalled(Context ctx, String pkgName) {
    PackageManager manager = ctx.getPackageManager();
    // Walks every installed package, and flag 0 asks for no extra package details.
    final List<PackageInfo> pkgList = manager.getInstalledPackages(0);
    for (PackageInfo info : pkgList) {
      if (info.packageName.equals(pkgName)) {
        return true;
      }
    }
    return false;
  }

  public static int getButtonWidth(Context ctx) {
    // The cast requires the resource to be a BitmapDrawable, and the width returned is in raw
    // bitmap pixels, not dp.
    BitmapDrawable bitmap = (BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ic_btn_pokemon);
    return bitmap.getBitmap().getWidth();
  }

  public static boolean isCallIdle(Context ctx) {
    TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    // True only when there is no ringing or active call.
    return manager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
  }

  public static Uri getOverlayPermissionUri(Context ctx) {
    // Builds a package: Uri for this app, which requestOverlayPermission uses as the intent data.
    return Uri.parse("package:" + ctx.getPackageName());
  }

  public static boolean canDrawOverlays(Context ctx) {
    // Before Android M the overlay permission is granted at install, so true is returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return Settings.canDrawOverlays(ctx);
    }
    return true;
  }

  public static void requestOverlayPermission(Context ctx) {
    try {
      // The centered toast is shown before the activity starts, so its text appears as the new
      // screen opens.
      Toast toast = Toast.makeText(ctx, R.string.request_overlay , Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      Intent intent = new Intent(JNIUtil.getString(), ServiceHelper.getOverlayPermissionUri(ctx));
      // NEW_TASK is needed because ctx may not be an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ctx.startActivity(intent);

    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void launchPokemonGo(Context ctx) {
    PackageManager manager = ctx.getPackageManager();
    // A null intent means the package is absent or has no launch activity, and a short centered
    // toast is shown instead.
    Intent launchIntent = manager.getLaunchIntentForPackage("com.nianticlabs.pokemongo");

    if (launchIntent != null) {
      ctx.startActivity(launchIntent);
    } else {
      Toast toast = Toast.makeText(ctx, "Pokemon Go not install!", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

}
