package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;


/** Job 10: the chapter's practice components (vocabulary, games, resources) and the course assessment. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    private ScenarioActivity chapter;

    /** Course PRAC101 and its chapter 3001 downloaded and parsed, and the chapter's screen open. */
    @Before
    public void setUp() throws Exception {
        chapter = Chapters.openChapter3001();
    }

    /** Opens a component from the chapter page as its script does. */
    private <T extends Activity> T open(String uid, int type, Class<T> cls) throws Exception {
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

    /** All answers right (the multiple choice one with both right options): full marks. */
    @Test
    public void assessmentAnsweredReachesItsScore() throws Exception {
        Activity score = takeAssessment(new int[]{1}, new int[]{0}, new int[]{0, 1});
        assertTrue(AppDriver.texts(score).contains("Well Done!"));
        assertEquals("3", ((TextView) score.findViewById(R.id.correct_answer)).getText().toString());
    }

    /**
     * A wrong single choice and a multiple choice missing one right option each cost their point,
     * and the report shows which answers were wrong.
     */
    @Test
    public void wrongAnswersScoreLowerAndShowInTheReport() throws Exception {
        Activity score = takeAssessment(new int[]{0}, new int[]{0}, new int[]{0});
        assertEquals("1", ((TextView) score.findViewById(R.id.correct_answer)).getText().toString());
        assertEquals("3", ((TextView) score.findViewById(R.id.total_answer)).getText().toString());
        assertTrue(AppDriver.texts(score).contains("Nice try!"));
        ((Activity_AssesmentScore) score).openReport(null);
        Activity report = AppDriver.followTo(score, Activity_Report.class);
        assertEquals(Arrays.asList("Q1", "Give me the file.", "Incorrect", "Q2", "department", "Correct",
                "Q3", "Shall we get started?", "Incorrect"), AppDriver.texts(report));
    }

    /** Opens the course assessment from its dashboard card and answers it with these option picks. */
    private Activity takeAssessment(int[]... picks) throws Exception {
        AppConfig.COURSE_EDGEID = "1001"; // as the landing sets it when it opens the course
        Activity dash = AppDriver.launch(DashBoardActivity.class, null);
        assertTrue(AppDriver.texts(dash).toString(), AppDriver.texts(dash).contains("Workplace English Check"));
        click(dash, R.id.startView, R.id.startView, 2);
        Activity test = AppDriver.followTo(dash, AssismentActivityNative.class);
        for (int[] question : picks) {
            for (int option : question) {
                click(test, R.id.parent, R.id.mmcq_option1, option);
            }
            test.findViewById(R.id.assisment_next_btn).performClick();
            AppDriver.idle();
        }
        return AppDriver.followTo(test, Activity_AssesmentScore.class);
    }

    /** Clicks the index-th view with one of these ids. */
    private static void click(Activity a, int id, int otherId, int index) {
        List<View> found = AppDriver.shown(a, id);
        found.addAll(AppDriver.shown(a, otherId));
        found.get(index).performClick();
        AppDriver.idle();
    }
}
