// Stand-in for the live-classes host (the real class service can't be had here): the classes, their bookings and recordings.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live classes of content/live/classes.json; each starts days_from_now days from today at its
 * time (server time zone). eventlist lists the upcoming ones with their free seats and the user's
 * booking, and the past ones that have a recording. POST wiziq/ClassAPI/cs_addattendee.php
 * (user_id, user_name, class_id) books a user into an upcoming class that has a free seat;
 * cancelevent cancels the booking; GET wiziq/ClassAPI/cs_join.php?class_id=&user_id= is a booked
 * user's class page; GET view/live/<file> serves the recordings and teacher pictures.
 */
public class LiveClasses {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final Content content;
    private final Store store;
    /** Class id -> ids of the users booked into it. */
    private final Map<String, Set<String>> bookings = new HashMap<>();

    public LiveClasses(Content content, Store store) {
        this.content = content;
        this.store = store;
    }

    private JSONArray classes() throws Exception {
        return new JSONObject(new String(content.file("live", "classes.json"), StandardCharsets.UTF_8))
                .getJSONArray("classes");
    }

    private static LocalDateTime start(JSONObject c) {
        return LocalDate.now().plusDays(c.optInt("days_from_now")).atTime(LocalTime.parse(c.optString("time")));
    }

    /** The class with this id that has not started yet, or null. */
    private JSONObject upcoming(String classId) throws Exception {
        JSONArray all = classes();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.optString("class_id").equals(classId) && start(c).isAfter(LocalDateTime.now())) {
                return c;
            }
        }
        return null;
    }

    private Set<String> booked(String classId) {
        return bookings.computeIfAbsent(classId, k -> new LinkedHashSet<>());
    }

    /** eventlist: the upcoming classes and the recorded ones, in the file's order, for this user. */
    public synchronized JSONArray list(Store.User user, String baseUrl) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = classes();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            String id = c.getString("class_id");
            boolean past = !start(c).isAfter(LocalDateTime.now());
            if (past && !c.has("recording")) {
                continue;
            }
            boolean mine = !past && booked(id).contains(user.userId);
            JSONObject e = new JSONObject().put("class_id", c.getInt("class_id")).put("title", c.getString("title"))
                    .put("description", c.getString("description")).put("teacher_name", c.getString("teacher_name"))
                    .put("teacher_image", baseUrl + "/view/live/" + c.getString("teacher_image"))
                    .put("newDate", start(c).format(DATE)).put("newTime", start(c).format(TIME))
                    .put("duration", c.getString("duration")).put("num_total", c.getInt("num_total"))
                    .put("num_avail", c.getInt("num_total") - booked(id).size())
                    .put("isRecording", past ? "yes" : "no").put("is_booked", mine ? "yes" : "no");
            if (past) {
                e.put("recording_url", baseUrl + "/view/live/" + c.getString("recording"));
            }
            if (mine) {
                e.put("bookurl", baseUrl + "/wiziq/ClassAPI/cs_join.php?class_id=" + id + "&user_id=" + user.userId);
            }
            out.put(e);
        }
        return out;
    }

    /** cs_addattendee.php: books the user into the class; the answer is the message the app shows. */
    public synchronized String addAttendee(Map<String, String> form) throws Exception {
        Store.User user = store.userById(form.get("user_id"));
        JSONObject c = upcoming(form.get("class_id"));
        if (user == null || c == null) {
            return "No such user or upcoming class.";
        }
        Set<String> seats = booked(c.getString("class_id"));
        if (seats.contains(user.userId)) {
            return "You are already booked into " + c.getString("title") + ".";
        }
        if (seats.size() >= c.getInt("num_total")) {
            return c.getString("title") + " is full.";
        }
        seats.add(user.userId);
        return "You are booked into " + c.getString("title") + " on " + start(c).format(DATE) + " at "
                + start(c).format(TIME) + ".";
    }

    /** cancelevent: true when the user's booking of the class was cancelled. */
    public synchronized boolean cancel(Store.User user, String classId) {
        return booked(classId).remove(user.userId);
    }

    /** cs_join.php: the class page of a booked user, or null. */
    public synchronized byte[] join(Map<String, String> query) throws Exception {
        JSONObject c = upcoming(query.get("class_id"));
        if (c == null || !booked(c.getString("class_id")).contains(query.get("user_id"))) {
            return null;
        }
        return ("<html><body><h1>" + c.getString("title") + "</h1><p>" + c.getString("teacher_name") + ", "
                + start(c).format(DATE) + " " + start(c).format(TIME) + " (" + c.getString("duration")
                + "). The class room opens at the start time.</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The named fields of a multipart/form-data body. */
    public static Map<String, String> multipart(byte[] body, String contentType) {
        Map<String, String> fields = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return fields;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split("--" + contentType.substring(b + 9).trim())) {
            int name = part.indexOf("name=\"");
            int value = part.indexOf("\r\n\r\n");
            if (name >= 0 && value > name) {
                String v = part.substring(value + 4);
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
            }
        }
        return fields;
    }
}
