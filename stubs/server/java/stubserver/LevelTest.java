// Stand-in for the level-test portal (the real portal can't be had here): its test page, the scoring and get_lti_score.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The short level test of content/lti/level_test.json. GET lti/lti-request.php?token=... is its
 * page, a form of the questions; POST lti/lti-submit.php scores the answers for the user whose
 * token the form carries: the score runs from min_score (none right) to max_score (all right) in
 * proportion to the right answers, and the last band whose "from" it reaches gives the level, its
 * description and CEFR mapping. The result page ends with the portal's own link
 * lti-request.php?close=yes, which the app takes as the end of the test.
 */
public class LevelTest {

    private final Content content;
    private final Store store;
    /** User id -> the result of the user's last test. */
    private final Map<String, JSONObject> results = new ConcurrentHashMap<>();

    public LevelTest(Content content, Store store) {
        this.content = content;
        this.store = store;
    }

    private JSONObject test() throws Exception {
        return new JSONObject(new String(content.file("lti", "level_test.json"), StandardCharsets.UTF_8));
    }

    /** The test page for a session token; with close=yes, the page the test ends on. */
    public byte[] page(String token, boolean close) throws Exception {
        if (close) {
            return html("Level test", "<p>The test is complete.</p>");
        }
        if (store.userForToken(token) == null) {
            return html("Level test", "<p>Your session has expired. Please log in again.</p>");
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"lti-submit.php\">")
                .append("<input type=\"hidden\" name=\"token\" value=\"").append(esc(token)).append("\">");
        JSONArray questions = test().getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            form.append("<p>").append(i + 1).append(". ").append(esc(q.getString("text"))).append("</p>");
            JSONArray options = q.getJSONArray("options");
            for (int k = 0; k < options.length(); k++) {
                form.append("<label><input type=\"radio\" name=\"").append(esc(q.getString("id"))).append("\" value=\"")
                        .append(k).append("\">").append(esc(options.getString(k))).append("</label><br>");
            }
        }
        return html("Level test", form.append("<button type=\"submit\">Submit</button></form>").toString());
    }

    /** Scores the posted answers (question id -> option index) for the user the token names. */
    public byte[] submit(Map<String, String> form) throws Exception {
        Store.User user = store.userForToken(form.get("token"));
        if (user == null) {
            return html("Level test", "<p>Your session has expired. Please log in again.</p>");
        }
        JSONObject test = test();
        JSONArray questions = test.getJSONArray("questions");
        int right = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            right += String.valueOf(q.getInt("answer")).equals(form.get(q.getString("id"))) ? 1 : 0;
        }
        int min = test.getInt("min_score");
        int score = min + (test.getInt("max_score") - min) * right / questions.length();
        JSONArray bands = test.getJSONArray("bands");
        JSONObject band = bands.getJSONObject(0);
        for (int i = 0; i < bands.length(); i++) {
            if (score >= bands.getJSONObject(i).getInt("from")) {
                band = bands.getJSONObject(i);
            }
        }
        results.put(user.userId, new JSONObject().put("score", score).put("user_current_level", band.getInt("level"))
                .put("user_current_description", band.getString("description"))
                .put("user_current_mapto", band.getString("mapto")));
        return html("Your result", "<p>" + right + " of " + questions.length() + " right. Your score: " + score
                + " (" + esc(band.getString("mapto")) + "), level " + band.getInt("level")
                + ".</p><a href=\"lti-request.php?close=yes\">Finish</a>");
    }

    /**
     * get_lti_score: the user's last result, at the level the user moved on to
     * (update_visiting_level) when there is one; no score before the first test.
     */
    public JSONObject score(Store.User user) throws Exception {
        JSONObject result = results.get(user.userId);
        if (result == null) {
            return new JSONObject().put("msg", "No level test taken yet.");
        }
        result = new JSONObject(result.toString());
        if (user.visitingLevel.matches("\\d+")) {
            result.put("user_current_level", Integer.parseInt(user.visitingLevel));
        }
        return result;
    }

    private static byte[] html(String title, String body) {
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
