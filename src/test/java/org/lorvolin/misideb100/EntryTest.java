package org.lorvolin.misideb100;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import com.seldetec.localbeta.R;
import com.unity3d.player.appui.AppUIActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() throws Exception {
        // Entry keeps both flags in static fields, which outlive a test, so each is set back to
        // false. setBoolean with a null target works only on static fields.
        for (String flag : new String[] {"registered", "shown"}) {
            java.lang.reflect.Field field = Entry.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within this much fake clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startRegistersOnce() {
        assertTrue(app instanceof Entry);
        Entry.install(app);
        buildActivity(AppUIActivity.class).setup();
        // Install plus activity setup still gives a single r7 entry.
        assertEquals(1, ShadowLog.getLogsForTag("r7").size());
    }

    @Test
    public void failedUpdateCheckIsLoggedAndToastStillShows() {
        ActivityController<AppUIActivity> player = buildActivity(AppUIActivity.class).create();
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        player.start().resume().visible().windowFocusChanged(true);
        idle(700);
        assertEquals("Update check unavailable", ShadowLog.getLogsForTag("AV-SELDETEC").get(0).msg);
        assertEquals("MODSITE.EXAMPLE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastShowsOnceWithFocus() {
        ActivityController<AppUIActivity> player = buildActivity(AppUIActivity.class).setup().windowFocusChanged(true);
        idle(600);
        // The toast is not out at 600 ms but is by 700 ms after focus.
        assertEquals(0, ShadowToast.shownToastCount());
        idle(100);
        assertEquals("MODSITE.EXAMPLE", ShadowToast.getTextOfLatestToast());
        assertEquals("ready", ShadowLog.getLogsForTag("AV-SELDETEC").get(0).msg);
        // Pausing, resuming and waiting again adds no second toast.
        player.pause().resume();
        idle(1000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void nothingShowsForOtherActivityPauseOrLostFocus() {
        buildActivity(Activity.class).setup().windowFocusChanged(true);
        buildActivity(AppUIActivity.class).setup().windowFocusChanged(true).pause();
        idle(1000);
        ActivityController<AppUIActivity> late = buildActivity(AppUIActivity.class).setup();
        idle(5800);
        late.windowFocusChanged(true);
        idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        // Two r7 entries, one per AppUIActivity built; the plain Activity adds none.
        assertEquals(2, ShadowLog.getLogsForTag("r7").size());
    }

    @Test
    public void launcherShowsLabelAndIcon() {
        assertEquals(R.mipmap.app_icon, app.getApplicationInfo().icon);
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
