package com.miratix.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.miratix.sport.location.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.SportServer;

/**
 * Starts the app the way the launcher does and shows its first screen: prints the visible texts
 * and saves the screen as target/start.png. The stand-in server runs in-process and the app is
 * pointed at it, signed in as the seed user (as after a login), with a location fix. Not part of
 * the test run; scripts/start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test public void start() throws Exception {
    SportServer server = new SportServer(Integer.getInteger("start.port", 0), SportServer.SEED);
    System.setProperty("sport.api.base", server.url());
    AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUserKey("seed-key-u1");
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
    launch.setClassName(pkg, info.activityInfo.name);
    Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Robolectric has no location provider: the fix the location client would report is handed
    // to the screen's listener, at the seed's venues in Beijing.
    AMapLocation fix = new AMapLocation("lbs");
    fix.setLatitude(39.9215);
    fix.setLongitude(116.4853);
    fix.setCity("北京市");
    fix.setErrorCode(0);
    ((AMapLocationListener) activity).onLocationChanged(fix);

    // Lets the first requests come back from the server and reach the screen.
    for (int i = 0; i < 30; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    View root = activity.getWindow().getDecorView();
    File target = new File("target");
    try (PrintWriter out = new PrintWriter(new File(target, "start.txt"), "UTF-8")) {
      out.println("Screen: " + launcher.getName());
      printTexts(root, out);
    }
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream png = new FileOutputStream(new File(target, "start.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    server.stop();
  }

  private static void printTexts(View view, PrintWriter out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text.length() > 0) {
        out.println(text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i), out);
      }
    }
  }
}
