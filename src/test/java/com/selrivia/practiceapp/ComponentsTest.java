package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.Activity_Doc;
import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.Activity_GamePlayer;
import com.selrivia.practiceapp.ui.Activity_Report;
import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.practiceapp.ui.VocabularyActivity;
import com.selrivia.practiceapp.vocabslider.CardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


/** The chapter's practice components (vocabulary, games, resources) and the course assessment. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    private static final String PACK = "PRAC-K1";

    /**
     * Opens a component from the page of chapter 3001 as its script does, with course PRAC101 and
     * that chapter downloaded and parsed and the chapter's screen open.
     */
    private <T extends Activity> T open(String uid, int type, Class<T> cls) throws Exception {
        ScenarioActivity chapter = Chapters.openChapter3001();
        new JSInterface(chapter).setHtmlResp("{\"uid\":\"" + uid + "\",\"type\":" + type + "}");
        return AppDriver.followTo(chapter, cls);
    }

    /** Two words of the vocabulary list, one after the other through Back, each open on its own card. */
    @Test
    public void vocabularyWordOpensItsCard() throws Exception {
        VocabularyActivity list = open("4031", 10, VocabularyActivity.class);
        // A device plays the page-turn sound the screen prepares.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VocabSliderActivity cards = openWord(list, 1, "department");
        cards.onBackPressed();
        openWord((VocabularyActivity) AppDriver.follow(cards), 0, "role");
    }

    /** Taps the word at this position of the list as its page does; the card shown is that word's. */
    private VocabSliderActivity openWord(VocabularyActivity list, int position, String word) throws Exception {
        String words = new JSInterface(list).initialise(16);
        assertTrue(String.valueOf(words), words != null && words.contains(word));
        new JSInterface(list).setHtmlResp("{\"uid\":\"" + position + "\",\"type\":16}");
        VocabSliderActivity cards = AppDriver.followTo(list, VocabSliderActivity.class);
        int page = ((ViewPager) cards.findViewById(R.id.viewPager)).getCurrentItem();
        View card = CardFragment.getFagment(page).getView();
        assertEquals(word, ((TextView) card.findViewById(R.id.vocab_word_tv)).getText().toString());
        return cards;
    }

    /** A game of the game list plays its file from the chapter folder. */
    @Test
    public void gameOpensInThePlayer() throws Exception {
        Activity_GameHome games = open("4041", 22, Activity_GameHome.class);
        assertTrue(AppDriver.texts(games).contains("Meeting a New Colleague: Word Game"));
        click(games, R.id.row_container, R.id.row_container, 0);
        Activity_GamePlayer player = AppDriver.followTo(games, Activity_GamePlayer.class);
        assertTrue(AppDriver.texts(player).contains("Match the words"));
        WebView web = (WebView) player.findViewById(R.id.web_view);
        assertEquals("file://" + AppConfig.SDCARD_ROOTPATH + "PracticeApp/PRAC101/course/ch1/game/index.html",
                shadowOf(web).getLastLoadedUrl());
    }

    /** A resource PDF opens in the viewer, which reports its pages and drops its wait dialog. */
    @Test
    public void resourcePdfOpensWithItsPages() throws Exception {
        Activity_ResourceHome resources = open("4051", 25, Activity_ResourceHome.class);
        assertTrue(AppDriver.texts(resources).contains("Meeting a New Colleague phrase guide"));
        click(resources, R.id.row_container, R.id.row_container, 0);
        Activity_Doc doc = AppDriver.followTo(resources, Activity_Doc.class);
        PDFView pdf = (PDFView) doc.findViewById(R.id.pdfView);
        AppDriver.waitUntil(() -> pdf.getPageCount() == 2);
        assertTrue(AppDriver.texts(doc).contains("Meeting a New Colleague phrase guide"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A logged-in owner of the pack answers the course assessment: single and multiple choice
     * right, a fill-in-the-blank with one blank wrong, a matching one dragged into order. The score
     * counts four of five, and the report, opened once the server has taken the answers, lists
     * each one right or wrong.
     */
    @Test
    public void assessmentIsScoredAndReportedForALoggedInUser() throws Exception {
        AppDriver.freshProcess();
        Activity_B2CLanding landing = Accounts.ownerOfPack("quiz@example.com", "9876522001", PACK);
        landing.checkCourseCode("PRAC101");
        Activity dash = AppDriver.followTo(landing, DashBoardActivity.class);
        click(dash, R.id.startView, R.id.startView, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity test = AppDriver.followTo(dash, AssismentActivityNative.class);
        for (int[] question : new int[][]{{1}, {0}, {0, 1}}) {
            for (int option : question) {
                click(test, R.id.parent, R.id.mmcq_option1, option);
            }
            next(test);
        }
        List<View> blanks = AppDriver.shown(test, R.id.fb_text);
        ((EditText) blanks.get(0)).setText("meet");
        ((EditText) blanks.get(1)).setText("friend");
        next(test); // marks the blanks
        next(test);
        RecyclerView replies = (RecyclerView) test.findViewById(R.id.assisment_option_rv);
        drag(test, replies.getChildAt(1), replies.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        next(test); // marks the pairs
        next(test);

        Activity score = AppDriver.followTo(test, Activity_AssesmentScore.class);
        assertEquals("4", ((TextView) score.findViewById(R.id.correct_answer)).getText().toString());
        assertEquals("5", ((TextView) score.findViewById(R.id.total_answer)).getText().toString());
        ((Activity_AssesmentScore) score).openReport(null);
        SharedPreferences prefs = score.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        AppDriver.waitUntil(() -> prefs.getString("quesSynchData", "").contains("q5"));
        Activity report = AppDriver.followTo(score, Activity_Report.class);
        assertEquals(Arrays.asList("Q1", "Correct", "Q2", "Correct", "Q3", "Correct", "Q4", "Incorrect",
                "Q5", "Correct"), AppDriver.texts(report));
    }

    private static void next(Activity test) {
        test.findViewById(R.id.assisment_next_btn).performClick();
        AppDriver.idle();
    }

    /** The user drags a row and drops it on another: the window hands the drag to its views. */
    private static void drag(Activity a, View row, View onto) {
        int[] at = new int[2];
        onto.getLocationInWindow(at);
        View window = a.getWindow().getDecorView();
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, 0, 0, row));
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, at[0] + onto.getWidth() / 2,
                at[1] + onto.getHeight() / 2, row));
        window.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, 0, 0, row));
        AppDriver.idle();
    }

    private static DragEvent dragEvent(int action, float x, float y, View dragged) {
        DragEvent e = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(e, "mAction", action);
        ReflectionHelpers.setField(e, "mX", x);
        ReflectionHelpers.setField(e, "mY", y);
        ReflectionHelpers.setField(e, "mLocalState", dragged);
        return e;
    }

    /** Clicks the index-th view with one of these ids. */
    private static void click(Activity a, int id, int otherId, int index) {
        List<View> found = AppDriver.shown(a, id);
        found.addAll(AppDriver.shown(a, otherId));
        found.get(index).performClick();
        AppDriver.idle();
    }
}
