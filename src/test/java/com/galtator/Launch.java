/*
 * Resolves the launcher activity from the app's manifest the way the system would, then starts it
 * under Robolectric. Pending main-thread work is run before the window is drawn into a bitmap and
 * saved as a PNG. The test prints which activity and which Application class ran.
 */
package com.galtator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does and saves a picture of its first screen. Run it with the
 * README's start command; the plain test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestCase
{
    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is limited to this package, so resolveActivity finds the app's own
        // entry screen. Its class name is then set on the intent, so the activity receives the
        // same intent the system would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs work posted during setup, such as a dialog shown after
        // loading, before the picture is taken.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory of the test run.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launched " + launcher.activityInfo.name + " (application " + app.getClass().getName() + ")");
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
