/*
 * Smoke-tests every screen and item layout of the app. The first test lists each activity declared
 * in the app's package, prepares its intent with the extras or IntentHelper objects its callers
 * supply, launches it in a fresh process and records a failure unless it reaches RESUMED with
 * content. Screens without an entry in the callers map get no setup at all. The second test builds
 * each RecyclerView adapter reflectively through create, calls onCreateViewHolder once per view
 * type and checks that every View field of the holder was filled, then inflates pager and spinner
 * layouts into parents of the matching type. Both tests gather failures and assert once, so one
 * run reports every broken screen or layout.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.*;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Every screen starts with its callers' data, and every item layout inflates. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // The second test works in this fresh process; the first also resets per activity inside
        // its loop.
        AppDriver.freshProcess();
    }

    /** Puts the ActivityState the state machine's callers hand a module's screens. */
    private static void state() {
        // The values stand for a module, scenario, assessment and game in one state object, with
        // exerciseType 0.
        ActivityState s = new ActivityState();
        s.moduleID = "M1";
        s.scenarioID = "S1";
        s.assesmentID = "A1";
        s.gameEdgeID = "G1";
        s.scnName = "Module";
        s.exerciseType = 0;
        // The state travels through IntentHelper under "intentdata", not through the intent, so
        // the lambdas that call this ignore their intent.
        IntentHelper.addObjectForKey("intentdata", s);
    }

    /** The skills of an assessment, as JSONHandler stores them when a course is downloaded. */
    private static void skills() {
        // Skills are stored under the edge id plus "_skills", so "E1_skills" matches the "edgeid"
        // E1 given to the two score screens; commit writes them before the launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .edit().putString("E1_skills", "[{\"skill_id\":1},{\"skill_id\":3}]").commit();
    }

    @Test
    public void everyScreenStartsWithItsCallersData() throws Exception {
        // Maps an activity class to the setup its callers do before starting it; the consumer
        // receives the intent about to be launched.
        Map<Class<?>, Consumer<Intent>> callers = new HashMap<>();
        // These screens need only the shared state.
        for (Class<?> c : Arrays.asList(ScenarioActivity.class, Activity_CompList.class, VideoViewActivity.class,
                VideoActivity.class, InstructionActivity.class, VocabularyActivity.class, VocabSliderActivity.class,
                SpeedReadingActivity.class, CameraActivity.class, AssismentActivityNative.class,
                DashBoardActivity.class, Activity_Mepro_topic.class)) {
            callers.put(c, i -> state());
        }
        // The score screen needs both the shared state and a set of counts and ids as extras.
        callers.put(Activity_AssesmentScore.class, i -> {
            state();
            i.putExtra("type", 0).putExtra("TotalCorrectAnswerCount", 1).putExtra("TotalCount", 2)
                    .putExtra("TotalQuestionCount", 2).putExtra("mAssesmentType", -1).putExtra("AssesmentId", "A1")
                    .putExtra("ScnId", "S1").putExtra("ModuleId", "M1").putExtra("FinalAnswerJSON", "[]")
                    .putExtra("timerVisibility", 8);
        });
        // Game and resource home screens also read their component name from IntentHelper.
        callers.put(Activity_GameHome.class, i -> {
            state();
            IntentHelper.addObjectForKey("Comp_Name", "Games");
        });
        callers.put(Activity_ResourceHome.class, i -> {
            state();
            IntentHelper.addObjectForKey("Comp_Name", "Resources");
        });
        callers.put(Activity_Doc.class, i -> {
            state();
            i.putExtra("url", "doc.pdf").putExtra("name", "Doc");
        });
        // Screens from here on take plain extras and no shared state.
        callers.put(Activity_GamePlayer.class, i -> i.putExtra("url", "game.html").putExtra("name", "Game"));
        callers.put(Activity_WebView_Data.class, i -> i.putExtra("Data", "<p>text</p>").putExtra("name", "Page"));
        callers.put(Activity_Mepro_chaplist.class, i -> i.putExtra("id", "1").putExtra("name", "Topic")
                .putExtra("desc", ""));
        callers.put(Activity_PDF.class, i -> i.putExtra("course_name", "Zoom Guide").putExtra("file_name", "Zoom.pdf"));
        callers.put(Activity_Report.class, i -> i.putExtra("id", "A1"));
        callers.put(AssigmentScoreView.class, i -> i.putExtra("response", "{\"assignment_name\":\"A\","
                + "\"teacher_grade\":7,\"total_grade\":10,\"teacher_feedback\":\"ok\",\"response_text\":\"r\"}"));
        callers.put(MeproLanding.class, i -> i.putExtra("edgeId", "E1").putExtra("title", "Test")
                .putExtra("assesType", "2").putExtra("remediation_id", "R1"));
        callers.put(MeproRemediation.class, i -> {
            skills();
            i.putExtra("edgeid", "E1").putExtra("mRemediationEdgeId", "R1").putExtra("1_percentage", 50);
        });
        // Nothing starts this one; the extras are those its own reads take.
        callers.put(Mepro_Score_Activity.class, i -> {
            skills();
            i.putExtra("edgeid", "E1").putExtra("TotalCount", 2).putExtra("TotalQuestionCount", 2)
                    .putExtra("TotalCorrectAnswerCount", 1).putExtra("mAssesmentType", 2);
        });
        callers.put(Notification_WebView.class, i -> i.putExtra("url", "file:///android_asset/usefulLink.html")
                .putExtra("title", "News"));
        callers.put(Webinar_Web_Activity.class, i -> i.putExtra("url", "file:///android_asset/usefulLink.html"));
        // The reset OTP screen reads its account and expiry from IntentHelper rather than from
        // extras.
        callers.put(Activity_Reset_OTP.class, i -> {
            IntentHelper.addObjectForKey("type", "email");
            IntentHelper.addObjectForKey("username", "a@b.com");
            IntentHelper.addObjectForKey("ExpireDuration", "120");
        });

        Context app = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES lists every activity declared for the app, so a screen added to the app
        // is tested even before it gets a callers entry.
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                // The reset comes before the caller setup below, so it cannot undo that setup.
                AppDriver.freshProcess();
                // asSubclass throws for a declared class that is not an Activity, which lands in
                // the failure list like any other error.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = new Intent(app, cls);
                // Screens with no entry get a no-op setup and a bare intent.
                callers.getOrDefault(cls, i -> { }).accept(intent);
                Activity a = AppDriver.launch(cls, intent);
                // A screen that finishes itself or fails during start does not reach RESUMED and
                // is recorded here.
                assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(a));
                // A child under the content frame shows that a layout was set.
                assertTrue("no content view", ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // All failures, one per line, become the assertion message.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void everyAdapterItemLayoutInflates() throws Exception {
        // The landing screen supplies a themed activity context for the adapters and the
        // inflation.
        Activity screen = AppDriver.launch(Activity_B2CLanding.class, null);
        // A RecyclerView with a layout manager serves as the parent for onCreateViewHolder, as in
        // real use.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // How many view types each adapter's onCreateViewHolder tells apart (0, 1, ...).
        Map<Class<?>, Integer> types = new HashMap<>();
        for (Class<?> c : Arrays.asList(B2CMyCourseAdapter.class, MeproTopicAdapter.class, WileyTopicAdapter.class,
                RecyclerViewFixedCourseAdapter.class, SanaWordResultAdapter.class,
                AssismentRightSideRecylerAdapter.class)) {
            // Each of these adapters tells two view types apart, so types 0 and 1 are both
            // created.
            types.put(c, 2);
        }
        // LearningModuleAdapter is tried with types 0 to 3.
        types.put(LearningModuleAdapter.class, 4);
        // Holder fields that their holders declare but never look up.
        List<String> unused = Arrays.asList("B2CMyCourseAdapter.deleteCourse", "ImprovmentAdapter.quesIcon",
                "LearningModuleAdapter.lockview", "LearningModuleAdapter.parentView");
        List<String> failed = new ArrayList<>();
        for (Class<?> c : Arrays.asList(AssigmentListAdapter.class, AssismentRightSideRecylerAdapter.class,
                B2CMyCourseAdapter.class, CategoryAdapter.class, ComponentAdapter.class, CourseAdapater.class,
                DashBoardAdapter.class, DashboardSkillAdapter.class, FbAdapter.class, ImprovmentAdapter.class,
                LearningLevelAdapter.class, LearningModuleAdapter.class, MCQImageAdapter.class, MMCQAdapter.class,
                McqAudioAdapter.class, McqQuestionAdapter.class, MeproTopicAdapter.class, Mepro_Landing_Adapter.class,
                Mepro_Score_Adapter.class, PerformanceAdapter.class, RecyclerViewCourseAdapter.class,
                RecyclerViewFixedCourseAdapter.class, RecyclerViewGameAdapter.class,
                RecyclerViewResetChapterAdapter.class, RecyclerViewShareAdapter.class, RemediationAdapter.class,
                ReportAdapter.class, ResourcesAdapter.class, SanaWordResultAdapter.class, SkillAdapter.class,
                TestAdapter.class, TestRemidationAdapter.class, WebinarAdapter.class, WileyCourseAdapter.class,
                WileyTopicAdapter.class)) {
            // Adapters not in the map are tried only with type 0.
            for (int type = 0; type < types.getOrDefault(c, 1); type++) {
                try {
                    // A new adapter for each type, so a failure in one type cannot leave state
                    // that affects the next.
                    RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) create(c, screen);
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, type);
                    // Only fields declared on the holder class itself are checked, not those it
                    // inherits.
                    for (Field f : holder.getClass().getDeclaredFields()) {
                        f.setAccessible(true);
                        // A View-typed field that is not in the skip list and is still null after
                        // creation means its view was not found in the inflated layout.
                        if (View.class.isAssignableFrom(f.getType())
                                && !unused.contains(c.getSimpleName() + "." + f.getName())
                                && f.get(holder) == null) {
                            // The message names the adapter, the view type and the field, for
                            // example "ImprovmentAdapter type 0: no view for ...".
                            failed.add(c.getSimpleName() + " type " + type + ": no view for " + f.getName());
                        }
                    }
                } catch (Throwable t) {
                    failed.add(c.getSimpleName() + " type " + type + ": " + t);
                }
            }
        }
        // Pager cards and spinner rows, inflated into the parent type their adapters give them.
        LayoutInflater inflater = LayoutInflater.from(screen);
        ViewPager pager = new ViewPager(screen);
        Spinner spinner = new Spinner(screen);
        // Each layout is paired with the parent type its adapter inflates it into, so its layout
        // params resolve as in the app.
        Object[][] others = {{R.layout.item_dashbord_slider, pager}, {R.layout.mepro_chapter_item, pager},
                {R.layout.vocab_slider_card, pager}, {R.layout.text_spinner_layout, spinner}};
        for (Object[] o : others) {
            try {
                // attachToRoot false uses the parent only for layout params, so one pager and one
                // spinner serve every layout.
                inflater.inflate((Integer) o[0], (ViewGroup) o[1], false);
            } catch (Throwable t) {
                // The layout's resource name identifies the failure instead of its numeric id.
                failed.add(screen.getResources().getResourceEntryName((Integer) o[0]) + ": " + t);
            }
        }
        // Adapter and layout failures are reported together in one assertion.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** Builds an adapter through its own constructor, with the screen as context and empty data. */
    private static Object create(Class<?> c, Activity screen) throws Exception {
        // LearningLevelAdapter is built with its own arguments rather than by the generic filling
        // below.
        if (c == LearningLevelAdapter.class) {
            return new LearningLevelAdapter("1", null);
        }
        // Takes the first public constructor that reflection returns.
        Constructor<?> ctor = c.getConstructors()[0];
        Class<?>[] p = ctor.getParameterTypes();
        Object[] args = new Object[p.length];
        for (int i = 0; i < p.length; i++) {
            // Fills each parameter by type in this order: the activity if it fits (so Context,
            // Activity and Object parameters get it), "[]" for String, 0, false, an empty
            // JSONArray or JSONObject, a new ArrayList or HashMap where one fits, otherwise null;
            // for example (Context, ArrayList, int) gets (screen, new ArrayList, 0).
            args[i] = p[i].isInstance(screen) ? screen : p[i] == String.class ? "[]" : p[i] == int.class ? 0
                    : p[i] == boolean.class ? false : p[i] == JSONArray.class ? new JSONArray()
                    : p[i] == JSONObject.class ? new JSONObject() : p[i].isAssignableFrom(ArrayList.class)
                    ? new ArrayList<>() : p[i].isAssignableFrom(HashMap.class) ? new HashMap<>() : null;
        }
        // An exception thrown by the constructor surfaces here and is recorded by the caller as
        // that adapter's failure.
        return ctor.newInstance(args);
    }
}
