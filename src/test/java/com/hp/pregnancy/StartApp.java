/*
 * Runs the app under Robolectric as a launcher would and reports the screen it ends on. start
 * picks phone or tablet qualifiers and follows the chain of started activities from the launch
 * intent. It then prints the view tree of the last activity through print, and draws its decor
 * view into a PNG.
 */
package com.hp.pregnancy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host under Robolectric (not a test: surefire only runs it when named, see README):
 * starts the launcher activity the manifest names, with the Application the manifest names, and
 * goes on to each activity started in turn, as the system would. It prints every visible view of
 * the activity on top (id name and text) and saves it as target/screen.png.
 * -Dstart.tablet=true gives the device a tablet screen (sw800dp), phone otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean tablet = Boolean.getBoolean("start.tablet");
        // Qualifiers must be set before the first activity is built so that every resource lookup
        // sees that screen; the tablet is 1280 × 800 dp landscape at mdpi, the phone 360 × 640 dp
        // portrait at xhdpi.
        RuntimeEnvironment.setQualifiers(tablet ? "sw800dp-w1280dp-h800dp-land-mdpi" : "w360dp-h640dp-port-xhdpi");
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());

        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity top = null;
        // At most ten hops, so activities that keep starting each other cannot loop forever; the
        // chain also stops when no intent was started or when the intent is implicit and has no
        // component.
        for (int hop = 0; hop < 10 && intent != null && intent.getComponent() != null; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> activityClass;
            try {
                activityClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // An intent to a class outside the build, such as another app's activity, ends the
                // chain with the previous activity on top.
                System.out.println("Started " + name + ", which is not in the build");
                break;
            }
            System.out.println("Starting " + name);
            top = Robolectric.buildActivity(activityClass, intent).setup().get();
            // Flushing the main looper lets work already posted and due now run before the next
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(top).getNextStartedActivity();
        }
        // Nothing is reported when the launch intent was missing or named a class outside the
        // build.
        if (top == null) {
            return;
        }

        View decor = top.getWindow().getDecorView();
        System.out.println("Screen of " + top.getClass().getName() + ":");
        print(decor, "  ");

        // The bitmap takes the decor view's size after layout, and NATIVE graphics mode makes draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so GONE and
        // INVISIBLE subtrees never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids created at runtime have no resource entry and make getResourceEntryName throw,
            // so the raw number is printed instead.
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children get two more spaces of indent, so the depth of each view shows in the output.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
