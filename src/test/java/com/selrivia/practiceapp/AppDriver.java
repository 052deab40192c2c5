package com.selrivia.practiceapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Drives the app under Robolectric the way Android would: starts the stand-in server once and
 * points AppConfig.SERVER_IP at it, launches activities, follows the activity each screen starts,
 * and runs the main looper while the engine thread and the network work.
 */
public final class AppDriver {

    private static StandInServer server;
    /**
     * The launched screens, bottom to top; those of them that are resumed; and those paused but
     * not stopped, as a screen under a see-through one is.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    private static final Set<ActivityController<?>> resumed = new HashSet<>();
    private static final Set<ActivityController<?>> paused = new HashSet<>();

    private AppDriver() {
    }

    /** The stand-in server, started on a free loopback port before any app class reads the setting. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("practiceapp.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Forgets the process-wide state a previous test left (the engine and its modules are
     * singletons that a new process would not have) and grants the permissions the start asks for.
     */
    public static void freshProcess() throws Exception {
        server();
        for (ActivityController<?> c : controllers) {
            try {
                if (resumed.contains(c)) {
                    c.pause();
                }
                if (resumed.contains(c) || paused.contains(c)) {
                    c.stop();
                }
                c.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        controllers.clear();
        resumed.clear();
        paused.clear();
        for (Class<?> c : new Class<?>[]{AppEngine.class, AppModuleMgr.class, Database.class,
                StateMachine.class, Network.class, SyncManger.class}) {
            clearStatics(c);
        }
        AppEngine.token = "";
        // A device with free storage: the zip downloads check it first.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Another phone with the app newly installed: a fresh process, and none of the app's
     * preferences, databases or files (those of an earlier test too).
     */
    public static void newPhone() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
        for (String prefs : new String[]{"MyPreferences", "courseUpdate"}) {
            app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        FileUtils.deleteDirectory(new File(AppConfig.APP_ROOT_DIR));
    }

    private static void clearStatics(Class<?> c) throws IllegalAccessException {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                    && f.getType() != String.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /**
     * Launches an activity as the system would, through create, start and resume; the screen it
     * covers is paused before and stopped after (destroyed, if it is finishing), unless the new
     * screen is see-through.
     */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<?> below = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (below != null && resumed.remove(below)) {
            below.pause();
        }
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        c.setup();
        resumed.add(c);
        if (below != null && !below.get().isFinishing() && seeThrough(c.get())) {
            paused.add(below);
        } else if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                controllers.remove(below);
            }
        }
        idle();
        return c.get();
    }

    private static boolean seeThrough(Activity a) {
        TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return t.getBoolean(0, false);
        } finally {
            t.recycle();
        }
    }

    /** Waits for the activity that {@code from} starts next, and launches it. */
    public static Activity follow(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class);
        return launch(cls, next[0]);
    }

    /** Follows started activities from {@code from} until one of class {@code cls} is reached. */
    public static <T extends Activity> T followTo(Activity from, Class<T> cls) throws Exception {
        Activity a = from;
        for (int i = 0; i < 5 && !cls.isInstance(a); i++) {
            a = follow(a);
        }
        return cls.cast(a);
    }

    /** Runs the main looper (and lets its clock pass) until the condition holds, or fails after 60 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            uncover();
            Thread.sleep(10);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        uncover();
    }

    /**
     * Back, as Android does it: a top screen that finished without starting another is paused,
     * the screen below it restarts (if it was stopped) and resumes, and the finished one is
     * stopped and destroyed.
     */
    private static void uncover() {
        while (controllers.size() > 1) {
            ActivityController<?> top = controllers.get(controllers.size() - 1);
            if (!top.get().isFinishing() || shadowOf(top.get()).peekNextStartedActivity() != null) {
                return;
            }
            if (resumed.remove(top)) {
                top.pause();
            }
            controllers.remove(top);
            ActivityController<?> below = controllers.get(controllers.size() - 1);
            (paused.remove(below) ? below : below.restart()).resume();
            resumed.add(below);
            top.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Every visible text on the activity's screen, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The visible views with this id on the activity's screen, in layout order. */
    public static List<View> shown(Activity a, int id) {
        List<View> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
