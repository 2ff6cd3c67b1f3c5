/*
 * Watches activity lifecycles for the Unity AppUIActivity and, when it resumes, keeps a weak
 * reference to it, calls s.g on it and schedules a one-time long toast once its window has focus.
 * Static flags keep the callback registration and the toast to once per process. Pausing, stopping
 * or destroying the tracked activity clears the reference, which stops any pending focus check.
 */
package org.lorvolin.misideb100;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import io.avm.r7.s;

import java.lang.ref.WeakReference;

public final class Entry extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so repeated install calls, including the one from onCreate, register only one
     * callback object per process.
     */
    private static boolean registered;
    /**
     * Set after the toast, so every later scheduled check returns at once.
     */
    private static boolean shown;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        install(this);
    }

    public static void install(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(new Entry());
            registered = true;
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (!activity.getClass().getName().equals(
                "com.unity3d.player.appui" + '.' + "AppUIActivity")) return;
        // Pending runnables compare against this, so a newer resume or forget cancels older
        // checks.
        current = new WeakReference<>(activity);
        // A RuntimeException from s.g is logged and swallowed, so the toast is still scheduled.
        try {
            s.g(activity);
        } catch (RuntimeException exception) {
            Log.w("AV-SELDETEC", "Update check unavailable", exception);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // Waits for the activity to gain window focus, retrying up to 20 times.
        handler.postDelayed(new Runnable() {
            private int retries;

            @Override
            public void run() {
                // Stops if another activity became current or this one is finishing or destroyed.
                if (shown || current.get() != activity
                        || activity.isFinishing() || activity.isDestroyed()) return;
                if (!activity.hasWindowFocus()) {
                    // The first check runs at 700 ms, then up to 20 retries 250 ms apart, giving
                    // up about 5700 ms after resume without focus.
                    if (retries++ < 20) handler.postDelayed(this, 250L);
                    return;
                }
                Toast.makeText(
                        activity,
                        "MODSITE" + '.' + "EXAMPLE",
                        Toast.LENGTH_LONG).show();
                shown = true;
                Log.i("AV-SELDETEC", "ready");
            }
        }, 700L);
    }

    private void forget(Activity activity) {
        // Identity check: only the tracked activity clears the reference.
        if (current.get() == activity) current = new WeakReference<>(null);
    }

    @Override public void onActivityPaused(Activity activity) { forget(activity); }
    @Override public void onActivityStopped(Activity activity) { forget(activity); }
    @Override public void onActivityDestroyed(Activity activity) { forget(activity); }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
