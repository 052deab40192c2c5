// Stand-in for the app's backend (the real server can't be had here): the HTTP server and its decrees.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selrivia.practiceapp.utility.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the app on http://127.0.0.1:port/emp: POST live/service.php (encrypted decrees),
 * POST live/upload.php (profile picture), GET live/demographics_data.json, GET
 * view/course_data/<COURSE>/<dir>.zip (or <name>.png, a course picture), GET
 * emp/view/report/<userId>/<COURSE>.html (the app joins "emp" and report_url onto its server
 * address) and GET view/profile_pic/<name>; the level-test portal (lti/, LevelTest) and the
 * live-classes host (wiziq/ and view/live/, LiveClasses).
 */
public class StandInServer {

    private final Store store = new Store();
    private final Content content;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final LevelTest levelTest;
    private final LiveClasses live;
    private HttpServer http;
    private ExecutorService pool;

    public StandInServer(Content content) {
        this.content = content;
        this.levelTest = new LevelTest(content, store);
        this.live = new LiveClasses(content, store);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StandInServer server = start(port);
        System.out.println(server.baseUrl());
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the default content folder. */
    public static StandInServer start(int port) throws Exception {
        StandInServer s = new StandInServer(new Content());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/emp/", s::handle);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/emp";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP sent to a contact (email or mobile), or null. */
    public String lastOtp(String contact) {
        return store.lastOtp(contact);
    }

    /** The last captcha text handed out. */
    public String lastCaptcha() {
        return store.lastCaptcha();
    }

    /** Tests only: the accounts, sessions and sales the server keeps. */
    public Store store() {
        return store;
    }

    /** Tests only: sells a package code to a user. */
    public void recordSale(String loginIdOrEmail, String packageCode) {
        store.recordSale(loginIdOrEmail, packageCode);
    }

    /** Tests only: sells a package code as "active", "blocked", "expired", "device_limit" or "platform_limit". */
    public void recordSale(String loginIdOrEmail, String packageCode, String state) {
        store.recordSale(loginIdOrEmail, packageCode, state);
    }

    /** Tests only: publishes a new version of a course, which the version check then offers. */
    public void publishUpdate(String courseCode) {
        content.publishUpdate(courseCode);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.equals("/emp/live/service.php")) {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                String obj = form.get("obj");
                JSONObject reply;
                try {
                    reply = dispatch(new JSONObject(CipherUtils.getInstance().decrypt(obj)));
                } catch (Exception e) {
                    reply = reply("FAILURE", new JSONObject().put("msg", "Bad request: " + e.getMessage()));
                }
                send(ex, 200, "text/plain", CipherUtils.getInstance().encrypt(reply.toString()).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.equals("/emp/live/upload.php")) {
                send(ex, 200, "text/plain", CipherUtils.getInstance().encrypt(upload(readAll(ex.getRequestBody())).toString())
                        .getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.equals("/emp/live/demographics_data.json")) {
                // A static list: clients may keep it a day (Volley's cache then serves the profile screen offline).
                ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
                send(ex, 200, "application/json", content.demographics());
            } else if ("GET".equals(method) && path.startsWith("/emp/view/course_data/")) {
                byte[] zip = path.endsWith(".png") ? content.picture(path.substring("/emp/view/course_data/".length()))
                        : content.zipFor(path.substring("/emp/view/course_data/".length()));
                send(ex, zip == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "application/zip",
                        zip == null ? new byte[0] : zip);
            } else if ("GET".equals(method) && path.startsWith("/emp/emp/view/report/")) {
                byte[] page = report(path.substring("/emp/emp/view/report/".length()));
                send(ex, page == null ? 404 : 200, "text/html", page == null ? new byte[0] : page);
            } else if ("GET".equals(method) && path.startsWith("/emp/view/profile_pic/")) {
                byte[] pic = pictures.get(path.substring("/emp/view/profile_pic/".length()));
                send(ex, pic == null ? 404 : 200, "image/png", pic == null ? new byte[0] : pic);
            } else if (path.startsWith("/emp/lti/") || path.startsWith("/emp/wiziq/") || path.startsWith("/emp/view/live/")) {
                portals(ex, method, path);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The level-test portal and the live-classes host, which the app reaches through the server setting. */
    private void portals(HttpExchange ex, String method, String path) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(query == null ? "" : query);
        byte[] page = null;
        String type = "text/html";
        if ("GET".equals(method) && path.equals("/emp/lti/lti-request.php")) {
            page = levelTest.page(params.get("token"), "yes".equals(params.get("close")));
        } else if ("POST".equals(method) && path.equals("/emp/lti/lti-submit.php")) {
            page = levelTest.submit(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        } else if ("POST".equals(method) && path.equals("/emp/wiziq/ClassAPI/cs_addattendee.php")) {
            page = live.addAttendee(LiveClasses.multipart(readAll(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("Content-Type"))).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else if ("GET".equals(method) && path.equals("/emp/wiziq/ClassAPI/cs_join.php")) {
            page = live.join(params);
        } else if ("GET".equals(method) && path.startsWith("/emp/view/live/")) {
            page = content.file("live", path.substring("/emp/view/live/".length()));
            type = path.endsWith(".png") ? "image/png" : "video/mp4";
        }
        send(ex, page == null ? 404 : 200, type, page == null ? new byte[0] : page);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * Stores an uploaded picture. The body is either a normal multipart form or the app's own
     * layout ("obj=<encrypted json>--*****", a Content-Disposition line with filename, a blank
     * line, the bytes). The user is the one whose token the obj carries.
     */
    private JSONObject upload(byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int disp = text.indexOf("filename=\"");
        int start = disp < 0 ? -1 : text.indexOf("\r\n\r\n", disp);
        if (start < 0) {
            return reply("FAILURE", new JSONObject().put("msg", "No file in the upload."));
        }
        int end = text.indexOf("\r\n--", start + 4);
        byte[] data = java.util.Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end);
        Store.User user = null;
        if (text.startsWith("obj=")) {
            int stop = text.indexOf("--", 4);
            try {
                String obj = URLDecoder.decode(text.substring(4, stop < 0 ? text.length() : stop).trim(), "UTF-8");
                user = store.userForToken(new JSONObject(CipherUtils.getInstance().decrypt(obj)).optString("token"));
            } catch (Exception e) {
                user = null;
            }
        }
        if (user == null) {
            return reply("LOGIN_FAILED", new JSONObject().put("msg", "Please log in again."));
        }
        String name = user.userId + "_" + UUID.randomUUID().toString().substring(0, 8) + ".png";
        pictures.put(name, data);
        user.profilePic = name;
        return reply("SUCCESS", new JSONObject().put("msg", "Profile picture saved.").put("profile_pic", name));
    }

    // ---- decrees ----

    private static JSONObject reply(String retCode, Object retVal) throws Exception {
        return new JSONObject().put("retCode", retCode).put("retStat", "SUCCESS".equals(retCode) ? "1" : "0")
                .put("retVal", retVal);
    }

    private static JSONObject msg(String text) throws Exception {
        return new JSONObject().put("msg", text);
    }

    private static String str(JSONObject p, String key) {
        return p == null || p.isNull(key) ? "" : p.optString(key, "").trim();
    }

    private JSONObject dispatch(JSONObject req) throws Exception {
        String decree = req.optString("decree");
        JSONObject p = req.optJSONObject("param");
        Store.User user = store.userForToken(req.optString("token", null));
        switch (decree) {
            case "getCaptcha":
                return reply("SUCCESS", new JSONObject().put("captcha", store.newCaptcha(req.optString("deviceId"))));
            case "validateCaptcha":
                if (store.checkCaptcha(req.optString("deviceId"), p == null ? null : p.optString("user_captcha"))) {
                    return reply("SUCCESS", new JSONObject().put("msg", "Captcha verified.")
                            .put("captach", store.newCaptcha(req.optString("deviceId"))));
                }
                // The sign-up screen reads the next captcha under "captach" (getCaptcha's is "captcha").
                return reply("FAILURE", new JSONObject().put("msg", "The captcha does not match.")
                        .put("captach", store.newCaptcha(req.optString("deviceId"))));
            case "generateOTP":
                return generateOtp(p, user);
            case "verifyOTP":
                return verifyOtp(p, user);
            case "register":
                return register(p);
            case "login":
                return login(p);
            case "changePassword":
                return changePassword(p);
            default:
                break;
        }
        if (user == null) {
            return reply("LOGIN_FAILED", msg("Your session has expired. Please log in again."));
        }
        synchronized (user) {
            return userDecree(decree, req, p, user);
        }
    }

    private JSONObject userDecree(String decree, JSONObject req, JSONObject p, Store.User user) throws Exception {
        switch (decree) {
            case "getuserdetails":
                return reply("SUCCESS", profile(user));
            case "setuserdetails":
                return setUserDetails(p, user);
            case "settnc":
                user.isAccepted = 1;
                return reply("SUCCESS", msg("Terms accepted."));
            case "packageinfo":
            case "getpackageinfo":
                return packageInfo(decree, str(p, "package_code"), user);
            case "getUserCourseReport":
                return reply("SUCCESS", new JSONObject().put("report_url",
                        "view/report/" + user.userId + "/" + str(p, "course_code") + ".html"));
            case "courseCheck":
                return courseCheck(p, user);
            case "getChapterMultiComponent":
                return chapter(p, user);
            case "user_course_signup":
                if (!user.signedUpCourses.contains(str(p, "course_code"))) {
                    user.signedUpCourses.add(str(p, "course_code"));
                }
                return reply("SUCCESS", msg("Course signup recorded."));
            case "user_device_token":
                user.deviceTokens.add(p == null ? new JSONObject() : p);
                return reply("SUCCESS", msg("Device token saved."));
            case "version":
                return version(req.optJSONArray("param"));
            case "pushanswer":
                addAll(user.answers, req.opt("param"));
                return reply("SUCCESS", new JSONObject().put("tracking", tracking(user.answers)));
            case "pushanswerattempt":
                addAll(user.attempts, req.opt("param"));
                // The answers of each attempt (ques_arr) count as pushed answers too.
                JSONArray attempts = req.optJSONArray("param");
                for (int i = 0; attempts != null && i < attempts.length(); i++) {
                    addAll(user.answers, attempts.getJSONObject(i).opt("ques_arr"));
                }
                return reply("SUCCESS", new JSONObject().put("msg", "Attempts saved.").put("count", user.attempts.size()));
            case "update_visiting_level":
                user.visitingLevel = str(p, "visiting_level");
                return reply("SUCCESS", msg("Level saved."));
            case "get_lti_score":
                return reply("SUCCESS", levelTest.score(user));
            case "set_goal":
                user.goal = new JSONObject().put("goal_id", p == null ? 0 : p.optInt("goal_id"))
                        .put("duration_id", p == null ? 0 : p.optInt("duration_id"));
                return reply("SUCCESS", msg("Goal saved."));
            case "get_goal":
                return user.goal == null ? reply("FAILURE", msg("No goal set."))
                        : reply("SUCCESS", new JSONObject(user.goal.toString()));
            case "get_daily_goal":
                return reply("SUCCESS", new JSONObject().put("duration_mnt", secondsOn(user, str(p, "course_code"),
                        str(p, "date_time")) / 60).put("streakCount", streak(user)));
            case "get_user_bookmark":
                return bookmark(user);
            case "eventlist":
                return reply("SUCCESS", live.list(user, baseUrl()));
            case "cancelevent":
                return live.cancel(user, str(p, "class_id")) ? reply("SUCCESS", msg("Booking cancelled."))
                        : reply("FAILURE", msg("No such booking."));
            case "course_overall_data":
                return overall(str(p, "course_code"), user);
            case "course_skill_data":
                return skillData(str(p, "course_code"), user);
            case "get_test_data":
                return testData(str(p, "course_code"), user);
            case "getUserPerformance":
                return userPerformance(str(p, "course_code"), user);
            case "getUserAssignments":
                return assignments(str(p, "class_name"), user);
            case "syncComponentCompletion":
                addCompletions(user, req.optJSONArray("param"));
                return reply("SUCCESS", msg("Progress saved."));
            default:
                // A decree this server does not know is refused.
                return reply("FAILURE", msg("Unknown decree " + decree + "."));
        }
    }

    private static void addAll(java.util.List<JSONObject> list, Object param) throws Exception {
        if (param instanceof JSONArray) {
            JSONArray arr = (JSONArray) param;
            for (int i = 0; i < arr.length(); i++) {
                if (arr.get(i) instanceof JSONObject) {
                    list.add(arr.getJSONObject(i));
                }
            }
        } else if (param instanceof JSONObject) {
            list.add((JSONObject) param);
        }
    }

    /**
     * pushanswer's tracking: the last answer pushed to each question of each test and pack, in the
     * order the questions were first answered.
     */
    private static JSONArray tracking(java.util.List<JSONObject> answers) {
        Map<String, JSONObject> last = new java.util.LinkedHashMap<>();
        for (JSONObject a : answers) {
            last.put(a.optString("package_code") + "/" + a.optString("test_uniqid") + "/"
                    + a.optString("ques_uniqid"), a);
        }
        return new JSONArray(last.values());
    }

    /**
     * Stores syncComponentCompletion rows; a row for the same course, component and start time
     * replaces the one sent before (the app re-sends rows whose end time moved on).
     */
    private static void addCompletions(Store.User u, JSONArray rows) throws Exception {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            String key = row.optString("course_code") + "|" + row.optString("edge_id") + "|" + row.optString("start_time");
            for (java.util.Iterator<JSONObject> it = u.completions.iterator(); it.hasNext(); ) {
                JSONObject old = it.next();
                if (key.equals(old.optString("course_code") + "|" + old.optString("edge_id") + "|" + old.optString("start_time"))) {
                    it.remove();
                }
            }
            u.completions.add(row);
        }
    }

    /** The course report page (getUserCourseReport's report_url): the user's completions and answers. */
    private byte[] report(String rel) throws Exception {
        String[] parts = rel.split("/");
        Store.User u = parts.length == 2 && parts[1].endsWith(".html") ? store.userById(parts[0]) : null;
        if (u == null) {
            return null;
        }
        String course = parts[1].substring(0, parts[1].length() - 5);
        StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(course)).append("</h1><table>")
                .append("<tr><th>Chapter</th><th>Component</th><th>Complete</th><th>Score</th></tr>");
        int answered = 0;
        synchronized (u) {
            for (JSONObject row : u.completions) {
                if (course.equals(row.optString("course_code"))) {
                    html.append("<tr><td>").append(esc(row.optString("chapter_id"))).append("</td><td>")
                            .append(esc(row.optString("edge_id"))).append("</td><td>")
                            .append(row.optInt("is_complete") == 1 ? "yes" : "no").append("</td><td>")
                            .append(esc(row.optString("usage_score"))).append("</td></tr>");
                }
            }
            for (JSONObject a : u.answers) {
                if (course.equals(a.optString("course_code"))) {
                    answered++;
                }
            }
        }
        html.append("</table><p>Questions answered: ").append(answered).append("</p></body></html>");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Contact an OTP request names: the phone when given, else the email, else user_name. */
    private static String contact(JSONObject p) throws Exception {
        if (!str(p, "user_phone").isEmpty()) {
            return str(p, "user_phone");
        }
        return !str(p, "user_email").isEmpty() ? str(p, "user_email") : str(p, "user_name");
    }

    private JSONObject generateOtp(JSONObject p, Store.User user) throws Exception {
        String action = str(p, "user_action");
        String contact = contact(p);
        if (contact.isEmpty()) {
            return reply("FAILURE", msg("Please enter an email id or mobile number."));
        }
        Store.User owner = store.findUser(contact);
        if ("registration".equals(action) && owner != null) {
            return reply("FAILURE", msg(contact + " is already registered. Please log in."));
        }
        if ("forgot_password".equals(action) && owner == null) {
            return reply("FAILURE", msg("No account is registered with " + contact + "."));
        }
        // generateOTP carries no token, so a profile_update contact is checked against its owner in verifyOTP.
        if (!action.equals("registration") && !action.equals("forgot_password") && !action.equals("profile_update")) {
            return reply("FAILURE", msg("Unknown user_action " + action + "."));
        }
        String code = store.newOtp(action, contact);
        // The code is only printed to standard output, where tests can also read it back through
        // lastOtp; nothing is delivered to the email or phone, even though the reply says an OTP
        // has been sent.
        System.out.println("[stand-in gateway] OTP for " + action + " to " + contact + ": " + code);
        return reply("SUCCESS", new JSONObject().put("msg", "An OTP has been sent to " + contact + ".")
                .put("expires_on", String.valueOf(Store.OTP_SECONDS)));
    }

    /**
     * Checks an OTP. A profile_update one (sent with the session token) must name a contact that is
     * free or the user's own; verifying the user's own contact marks it verified.
     */
    private JSONObject verifyOtp(JSONObject p, Store.User user) throws Exception {
        String action = str(p, "user_action");
        String contact = contact(p);
        Store.User owner = null;
        if ("profile_update".equals(action)) {
            if (user == null) {
                return reply("FAILURE", msg("Please log in again."));
            }
            owner = store.findUser(contact);
            if (owner != null && owner != user) {
                return reply("FAILURE", msg(contact + " belongs to another account."));
            }
        }
        String error = store.verifyOtp(action, contact, str(p, "user_otp"));
        if (error != null) {
            return reply("FAILURE", msg(error));
        }
        if (owner == user && user != null) {
            synchronized (user) {
                if (contact.equals(user.mobile)) {
                    user.phoneVerified = true;
                } else {
                    user.emailVerified = true;
                }
            }
        }
        return reply("SUCCESS", msg("OTP verified."));
    }

    private JSONObject register(JSONObject p) throws Exception {
        String email = str(p, "email_id");
        String mobile = str(p, "mobile");
        if (str(p, "password").isEmpty() || (email.isEmpty() && mobile.isEmpty())) {
            return reply("FAILURE", msg("Email id or mobile number and password are required."));
        }
        if ((!email.isEmpty() && store.findUser(email) != null) || (!mobile.isEmpty() && store.findUser(mobile) != null)) {
            return reply("FAILURE", msg("This email id or mobile number is already registered."));
        }
        boolean phoneOk = false;
        boolean emailOk = false;
        if ("1".equals(str(p, "is_otp_based"))) {
            phoneOk = !mobile.isEmpty() && store.consumeVerified("registration", mobile);
            emailOk = !email.isEmpty() && store.consumeVerified("registration", email);
            if (!phoneOk && !emailOk) {
                return reply("FAILURE", msg("Please verify your email id or mobile number with the OTP first."));
            }
        }
        Store.User u = store.addUser(str(p, "first_name"), str(p, "last_name"), email, mobile, str(p, "password"),
                str(p, "country_code"));
        u.phoneVerified = phoneOk;
        u.emailVerified = emailOk;
        return reply("SUCCESS", loginVal(u).put("msg", "Registration successful."));
    }

    private JSONObject login(JSONObject p) throws Exception {
        Store.User u = store.findUser(str(p, "login"));
        if (u == null || !u.password.equals(p.optString("password"))) {
            return reply("LOGIN_FAILED", msg("Invalid login id or password."));
        }
        synchronized (u) {
            // A package sold to the account is the user's from the next login on.
            for (String code : store.soldTo(u)) {
                if (!u.packages.contains(code)) {
                    u.packages.add(code);
                }
            }
            return reply("SUCCESS", loginVal(u));
        }
    }

    /** The login reply: session token, user fields and the user's packages. */
    private JSONObject loginVal(Store.User u) throws Exception {
        JSONArray packages = new JSONArray();
        for (String code : u.packages) {
            packages.put(packageJson(code, u));
        }
        return new JSONObject().put("token", store.newToken(u)).put("user_id", u.userId)
                .put("name", (u.firstName + " " + u.lastName).trim()).put("email_id", u.email).put("phone", u.mobile)
                .put("profile_pic", u.profilePic).put("is_accepted", u.isAccepted)
                .put("packageInfo", packages);
    }

    /**
     * One package as the user's sale gives it: product fields and categories with their courses,
     * each at the level its category names, else the course's own. A pack that is not active says
     * why in its status fields (expired: duration_in_days "0", device or platform limit:
     * device_status / platform_status "0") and gives no courses.
     */
    private JSONObject packageJson(String code, Store.User u) throws Exception {
        String state = store.saleState(code, u);
        JSONObject product = content.product(code);
        JSONArray cats = new JSONArray();
        JSONArray pcats = "active".equals(state) ? product.getJSONArray("courses") : new JSONArray();
        for (int i = 0; i < pcats.length(); i++) {
            JSONObject cat = pcats.getJSONObject(i);
            JSONArray courseData = new JSONArray();
            JSONArray codes = cat.getJSONArray("courses");
            for (int j = 0; j < codes.length(); j++) {
                JSONObject course = content.course(codes.getString(j));
                if (course != null) {
                    JSONObject c = course.getJSONObject("course");
                    courseData.put(new JSONObject().put("edgeID", c.getString("edgeId"))
                            .put("courseID", codes.getString(j)).put("name", c.getString("name"))
                            .put("desc", c.getString("description")).put("imgPath", c.getString("imgPath").isEmpty() ? ""
                                    : baseUrl() + "/view/course_data/" + c.getString("imgPath"))
                            .put("level_text", cat.optString("level", c.optString("level", null))));
                }
            }
            cats.put(new JSONObject().put("categoryID", cat.getString("categoryID"))
                    .put("categoryName", cat.getString("categoryName"))
                    .put("CourseArr", new JSONObject().put("courseData", courseData)));
        }
        return new JSONObject().put("package_code", code).put("product", product.getString("product"))
                .put("product_code", product.getString("product_code"))
                .put("duration_in_days", "expired".equals(state) ? "0" : product.getString("duration_in_days"))
                .put("device_status", "device_limit".equals(state) ? "0" : product.getString("device_status"))
                .put("platform_status", "platform_limit".equals(state) ? "0" : product.getString("platform_status"))
                .put("courses", cats);
    }

    private JSONObject changePassword(JSONObject p) throws Exception {
        String contact = contact(p);
        Store.User u = store.findUser(contact);
        if (u == null) {
            return reply("FAILURE", msg("No account is registered with " + contact + "."));
        }
        if (str(p, "user_password").isEmpty()) {
            return reply("FAILURE", msg("Please enter a new password."));
        }
        if (!store.consumeVerified("forgot_password", contact)) {
            return reply("FAILURE", msg("Please verify the OTP first."));
        }
        synchronized (u) {
            u.password = p.optString("user_password");
        }
        return reply("SUCCESS", msg("Your password has been changed. Please log in."));
    }

    private JSONObject profile(Store.User u) throws Exception {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : u.profile.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        return o.put("first_name", u.firstName).put("last_name", u.lastName).put("email_id", u.email)
                .put("phone", u.mobile).put("country_code", u.countryCode).put("address_id", u.userId)
                .put("is_phone_verified", u.phoneVerified ? "1" : "0").put("is_email_verified", u.emailVerified ? "1" : "0")
                .put("profile_pic", u.profilePic);
    }

    private JSONObject setUserDetails(JSONObject p, Store.User u) throws Exception {
        if (p == null) {
            return reply("FAILURE", msg("No details sent."));
        }
        String email = str(p, "email_id");
        String phone = str(p, "phone").isEmpty() ? str(p, "user_phone") : str(p, "phone");
        boolean newEmail = !email.isEmpty() && !email.equalsIgnoreCase(u.email);
        boolean newPhone = !phone.isEmpty() && !phone.equals(u.mobile);
        for (String c : new String[] {newEmail ? email : null, newPhone ? phone : null}) {
            if (c == null) {
                continue;
            }
            Store.User owner = store.findUser(c);
            if (owner != null && owner != u) {
                return reply("FAILURE", msg(c + " belongs to another account."));
            }
        }
        if (newEmail && !store.consumeVerified("profile_update", email)) {
            return reply("FAILURE", msg("Please verify your new email id with the OTP first."));
        }
        if (newPhone && !store.consumeVerified("profile_update", phone)) {
            return reply("FAILURE", msg("Please verify your new mobile number with the OTP first."));
        }
        if (newEmail) {
            u.email = email;
            u.emailVerified = true;
        }
        if (newPhone) {
            u.mobile = phone;
            u.phoneVerified = true;
        }
        if (!str(p, "first_name").isEmpty()) {
            u.firstName = str(p, "first_name");
        }
        u.lastName = str(p, "last_name");
        if (!p.optString("password").isEmpty()) {
            u.password = p.optString("password");
        }
        Set<String> own = new HashSet<>(java.util.Arrays.asList("email_id", "phone", "user_phone", "first_name",
                "last_name", "password"));
        for (java.util.Iterator<String> it = p.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!own.contains(key) && !p.isNull(key)) {
                u.profile.put(key, String.valueOf(p.get(key)));
            }
        }
        return reply("SUCCESS", profile(u).put("msg", "Profile updated."));
    }

    private JSONObject packageInfo(String decree, String code, Store.User u) throws Exception {
        if (!store.isSoldTo(code, u)) {
            return reply("FAILURE", msg("The package code " + code + " is not valid."));
        }
        switch (store.saleState(code, u)) {
            case "blocked":
                return reply("BLOCKED", msg("The package code " + code
                        + " has been blocked. Please contact the administrator."));
            case "expired":
                return reply("EXPIRED", msg("The package code " + code + " has expired."));
            case "device_limit":
                return reply("FAILURE", msg("The package code " + code + " has reached its device limit."));
            case "platform_limit":
                return reply("FAILURE", msg("The package code " + code + " cannot be used on this platform."));
            default:
                break;
        }
        if ("packageinfo".equals(decree)) {
            if (u.packages.contains(code)) {
                return reply("EXISTS", msg("This package has already been added."));
            }
            u.packages.add(code);
        }
        return reply("SUCCESS", new JSONObject().put("packageInfo", new JSONArray().put(packageJson(code, u))));
    }

    /**
     * True when the course is in one of the user's active packages, the licence key's when one is
     * given: a blocked, expired or limited pack opens nothing.
     */
    private boolean owns(Store.User u, String courseCode, String licenceKey) throws Exception {
        boolean owned = false;
        for (String code : u.packages) {
            owned |= (licenceKey == null || licenceKey.equals(code)) && "active".equals(store.saleState(code, u))
                    && content.productHasCourse(code, courseCode);
        }
        return owned;
    }

    private JSONObject courseCheck(JSONObject p, Store.User u) throws Exception {
        String code = str(p, "course_code");
        JSONObject course = content.course(code);
        JSONObject val = new JSONObject().put("course_code", code);
        if (course == null || !owns(u, code, str(p, "licence_key"))) {
            return reply("SUCCESS", val.put("status", "0").put("msg", "This course is not part of your packages."));
        }
        return reply("SUCCESS", val.put("status", "1").put("msg", "").put("courseArr", course.toString()));
    }

    private JSONObject chapter(JSONObject p, Store.User u) throws Exception {
        String code = str(p, "course_code");
        String chapter = content.chapter(code, str(p, "edge_id"));
        JSONObject val = new JSONObject().put("course_code", code);
        if (chapter == null || !owns(u, code, null)) {
            return reply("SUCCESS", val.put("status", "0").put("msg", "This chapter is not available.")
                    .put("chapComponent", ""));
        }
        return reply("SUCCESS", val.put("status", "1").put("msg", "").put("chapComponent", new JSONObject(chapter).toString()));
    }

    /** Courses whose version is newer than the one the app sent, with their chapters. */
    private JSONObject version(JSONArray params) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; params != null && i < params.length(); i++) {
            JSONObject p = params.getJSONObject(i);
            JSONObject course = content.course(str(p, "course_code"));
            if (course == null) {
                continue;
            }
            JSONObject c = course.getJSONObject("course");
            int have;
            try {
                have = Integer.parseInt(str(p, "version"));
            } catch (NumberFormatException e) {
                have = 0;
            }
            if (c.getInt("version") > have) {
                JSONArray chapters = new JSONArray();
                JSONArray comps = c.getJSONObject("catlog").getJSONArray("catComponent");
                for (int j = 0; j < comps.length(); j++) {
                    JSONArray scns = comps.getJSONObject(j).optJSONArray("scenario");
                    for (int k = 0; scns != null && k < scns.length(); k++) {
                        chapters.put(new JSONObject().put("edgeId", scns.getJSONObject(k).getString("edgeId")).put("action", "2"));
                    }
                }
                // Course action "2" makes the landing screen offer the update.
                out.put(new JSONObject().put("course_code", str(p, "course_code")).put("edgeId", c.getString("edgeId"))
                        .put("version", String.valueOf(c.getInt("version"))).put("action", "2").put("chapters", chapters));
            }
        }
        return reply("SUCCESS", out);
    }

    /** Days in a row, up to today, on which the user pushed answers. */
    private static int streak(Store.User u) throws Exception {
        Set<LocalDate> days = new HashSet<>();
        for (JSONObject a : u.answers) {
            try {
                days.add(java.time.Instant.ofEpochMilli(Long.parseLong(a.optString("date_ms")))
                        .atZone(ZoneId.systemDefault()).toLocalDate());
            } catch (NumberFormatException e) {
                // an answer without a time does not count
            }
        }
        int n = 0;
        for (LocalDate d = LocalDate.now(); days.contains(d); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** Skill names in the order of the app's skill ids (1 Listening ... 6 Grammar). */
    private static final java.util.List<String> SKILLS = java.util.Arrays.asList("Listening", "Speaking", "Reading",
            "Writing", "Vocabulary", "Grammar");

    /** Seconds between start and end of a synced completion row. */
    private static long seconds(JSONObject row) {
        return Math.max(0, row.optLong("end_time") - row.optLong("start_time")) / 1000;
    }

    /** Seconds the user spent in the course on a day (yyyy-MM-dd, server time zone). */
    private static long secondsOn(Store.User u, String courseCode, String day) {
        long total = 0;
        for (JSONObject row : u.completions) {
            LocalDate d = java.time.Instant.ofEpochMilli(row.optLong("start_time")).atZone(ZoneId.systemDefault())
                    .toLocalDate();
            if (courseCode.equals(row.optString("course_code")) && d.toString().equals(day)) {
                total += seconds(row);
            }
        }
        return total;
    }

    /** What the user did in one topic (catComponent) of a course. */
    private static class Topic {
        JSONObject comp;
        /** The topic's chapters; none for an assessment. */
        final java.util.List<Chapter> chapters = new java.util.ArrayList<>();
        /** Assessment: question uid -> whether the last answer pushed for it was right. */
        final Map<String, Boolean> answers = new java.util.LinkedHashMap<>();
        /** Assessment: seconds of its synced rows. */
        long seconds;

        boolean isTest() {
            return "assessment".equals(comp.optString("componentType"));
        }

        boolean tests(String skill) {
            return skills().contains(skill);
        }

        /** The names of the skills an assessment tests (its "skills", by skill_id). */
        java.util.List<String> skills() {
            java.util.List<String> names = new java.util.ArrayList<>();
            JSONArray skills = comp.optJSONArray("skills");
            for (int i = 0; skills != null && i < skills.length(); i++) {
                names.add(SKILLS.get(skills.optJSONObject(i).optInt("skill_id") - 1));
            }
            return names;
        }

        int correct() {
            int n = 0;
            for (boolean right : answers.values()) {
                n += right ? 1 : 0;
            }
            return n;
        }

        /** Percent of the answered questions that are right (rounded down), 0 with none. */
        int percent() {
            return answers.isEmpty() ? 0 : correct() * 100 / answers.size();
        }

        /** Mean percent of the chapters that have a score, 0 with none. */
        int chapterPercent() {
            int sum = 0, n = 0;
            for (Chapter ch : chapters) {
                if (ch.scored > 0) {
                    sum += ch.percent();
                    n++;
                }
            }
            return n == 0 ? 0 : sum / n;
        }
    }

    /** What the user did in one chapter (scenario). */
    private static class Chapter {
        JSONObject scn;
        /** A synced row of the chapter is marked complete. */
        boolean done;
        long seconds;
        /** Sum and count of the usage scores (1 to 5) of the chapter's synced rows that carry one. */
        double scoreSum;
        int scored;
        /** Right answers (a coin each, as the app counts them) to the tests inside the chapter. */
        int coins;

        /** The mean usage score as a percent (5 = 100), 0 with no score. */
        int percent() {
            return scored == 0 ? 0 : (int) (scoreSum * 20 / scored);
        }
    }

    /**
     * The user's progress in each topic of the course, in course order: synced completion rows
     * (time, complete, usage_score) per chapter and assessment, and the pushed answers. An answer
     * is right when the app marked it so (ans_uniqid "1", the isCorrect the app stores: the given
     * option is not pushed); only questions in the assessment's own question file count, and a
     * question answered again counts with its last answer.
     */
    private java.util.List<Topic> progress(String courseCode, JSONObject course, Store.User u) throws Exception {
        Map<String, Map<String, Boolean>> byTest = new java.util.HashMap<>();
        for (JSONObject a : u.answers) {
            if (courseCode.equals(a.optString("course_code"))) {
                byTest.computeIfAbsent(a.optString("test_uniqid"), k -> new java.util.LinkedHashMap<>())
                        .put(a.optString("ques_uniqid"), "1".equals(a.optString("ans_uniqid")));
            }
        }
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (JSONObject row : u.completions) {
            if (courseCode.equals(row.optString("course_code"))) {
                rows.add(row);
            }
        }
        java.util.List<Topic> topics = new java.util.ArrayList<>();
        JSONArray comps = course.getJSONObject("course").getJSONObject("catlog").getJSONArray("catComponent");
        for (int i = 0; i < comps.length(); i++) {
            Topic t = new Topic();
            t.comp = comps.getJSONObject(i);
            topics.add(t);
            String edgeId = t.comp.getString("edgeId");
            if (t.isTest()) {
                JSONArray questions = content.assessmentQuestions(courseCode, t.comp);
                Set<String> uids = new HashSet<>();
                for (int k = 0; questions != null && k < questions.length(); k++) {
                    uids.add(questions.getJSONObject(k).optString("uid"));
                }
                for (Map.Entry<String, Boolean> e : byTest.getOrDefault(edgeId, new java.util.HashMap<>()).entrySet()) {
                    if (questions == null || uids.contains(e.getKey())) {
                        t.answers.put(e.getKey(), e.getValue());
                    }
                }
                for (JSONObject row : rows) {
                    t.seconds += edgeId.equals(row.optString("edge_id")) ? seconds(row) : 0;
                }
            }
            JSONArray scns = t.comp.optJSONArray("scenario");
            for (int k = 0; scns != null && k < scns.length(); k++) {
                Chapter ch = new Chapter();
                ch.scn = scns.getJSONObject(k);
                t.chapters.add(ch);
                String scnId = ch.scn.getString("edgeId");
                for (JSONObject row : rows) {
                    if (scnId.equals(row.optString("chapter_id"))) {
                        ch.done |= row.optInt("is_complete") == 1;
                        ch.seconds += seconds(row);
                        if (row.optDouble("usage_score", 0) > 0) {
                            ch.scoreSum += row.optDouble("usage_score");
                            ch.scored++;
                        }
                    }
                }
                for (String id : chapterEdgeIds(courseCode, scnId)) {
                    for (boolean right : byTest.getOrDefault(id, new java.util.HashMap<>()).values()) {
                        ch.coins += right ? 1 : 0;
                    }
                }
            }
        }
        return topics;
    }

    /** Adds every edgeId found in a chapter JSON (its components and their parts). */
    /** The chapter's edgeId and every edgeId its content holds. */
    private Set<String> chapterEdgeIds(String courseCode, String scnId) throws Exception {
        Set<String> ids = new HashSet<>();
        ids.add(scnId);
        String json = content.chapter(courseCode, scnId);
        edgeIds(json == null ? null : new JSONObject(json), ids);
        return ids;
    }

    private static void edgeIds(Object json, Set<String> ids) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                if (key.equals("edgeId")) {
                    ids.add(o.optString(key));
                } else {
                    edgeIds(o.get(key), ids);
                }
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                edgeIds(((JSONArray) json).get(i), ids);
            }
        }
    }

    /**
     * course_overall_data: time spent (synced completions), chapters and topics completed, and per
     * skill (the chapters' chapterSkill, the assessments' skills) its time, answered and right
     * questions.
     */
    private JSONObject overall(String courseCode, Store.User u) throws Exception {
        JSONObject course = content.course(courseCode);
        if (course == null) {
            return reply("FAILURE", msg("No such course."));
        }
        long total = 0;
        for (JSONObject row : u.completions) {
            if (courseCode.equals(row.optString("course_code"))) {
                total += seconds(row);
            }
        }
        Map<String, JSONObject> skills = new java.util.LinkedHashMap<>();
        int chapters = 0, chaptersDone = 0, topics = 0, topicsDone = 0;
        for (Topic t : progress(courseCode, course, u)) {
            for (String name : t.skills()) {
                JSONObject skill = skill(skills, name);
                skill.put("total_question", skill.getInt("total_question") + t.answers.size())
                        .put("total_correct", skill.getInt("total_correct") + t.correct())
                        .put("total_time_spent", skill.getLong("total_time_spent") + t.seconds);
            }
            if (t.comp.optJSONArray("scenario") == null) {
                continue;
            }
            topics++;
            int before = chaptersDone;
            for (Chapter ch : t.chapters) {
                chapters++;
                chaptersDone += ch.done ? 1 : 0;
                JSONObject skill = skill(skills, ch.scn.optString("chapterSkill"));
                skill.put("total_time_spent", skill.getLong("total_time_spent") + ch.seconds);
            }
            topicsDone += chaptersDone - before == t.chapters.size() ? 1 : 0;
        }
        return reply("SUCCESS", new JSONObject().put("total_time_spent", total).put("number_of_chapters", chapters)
                .put("number_of_completed_chapter", chaptersDone).put("number_of_topics", topics)
                .put("number_of_completed_topic", topicsDone).put("skills", new JSONArray(skills.values())));
    }

    private static JSONObject skill(Map<String, JSONObject> skills, String name) throws Exception {
        if (!skills.containsKey(name)) {
            skills.put(name, new JSONObject().put("skill_id", SKILLS.indexOf(name) + 1).put("skill_name", name)
                    .put("total_time_spent", 0L).put("total_question", 0).put("total_correct", 0));
        }
        return skills.get(name);
    }

    /**
     * course_skill_data: per skill of the course (SkillArr, in course order) its mean score over the
     * scored chapters and answered assessments, seconds per answered question, chapters completed,
     * each topic's mean chapter score, and its scored chapters at 70% and above or below 60%.
     */
    private JSONObject skillData(String courseCode, Store.User u) throws Exception {
        JSONObject course = content.course(courseCode);
        if (course == null) {
            return reply("FAILURE", msg("No such course."));
        }
        java.util.List<Topic> topics = progress(courseCode, course, u);
        Set<String> names = new java.util.LinkedHashSet<>();
        for (Topic t : topics) {
            names.addAll(t.skills());
            for (Chapter ch : t.chapters) {
                names.add(ch.scn.optString("chapterSkill"));
            }
        }
        JSONArray skillArr = new JSONArray();
        for (String name : names) {
            int ttl = 0, done = 0, answered = 0, percentSum = 0, results = 0;
            long testSeconds = 0;
            JSONArray topicArr = new JSONArray(), above = new JSONArray(), below = new JSONArray();
            for (Topic t : topics) {
                if (t.isTest() && t.tests(name)) {
                    answered += t.answers.size();
                    testSeconds += t.seconds;
                    if (!t.answers.isEmpty()) {
                        percentSum += t.percent();
                        results++;
                    }
                }
                int sum = 0, scored = 0;
                boolean has = false;
                for (Chapter ch : t.chapters) {
                    if (!name.equals(ch.scn.optString("chapterSkill"))) {
                        continue;
                    }
                    has = true;
                    ttl++;
                    done += ch.done ? 1 : 0;
                    if (ch.scored == 0) {
                        continue;
                    }
                    sum += ch.percent();
                    scored++;
                    percentSum += ch.percent();
                    results++;
                    JSONObject row = new JSONObject().put("edge_id", Integer.parseInt(ch.scn.getString("edgeId")))
                            .put("description", ch.scn.optString("description")).put("chapterPer", ch.percent());
                    if (ch.percent() >= 70) {
                        above.put(row);
                    } else if (ch.percent() < 60) {
                        below.put(row);
                    }
                }
                if (has) {
                    topicArr.put(new JSONObject().put("edge_id", t.comp.getString("edgeId"))
                            .put("topicPer", scored == 0 ? 0 : sum / scored));
                }
            }
            skillArr.put(new JSONObject().put("skill_id", SKILLS.indexOf(name) + 1).put("skill_name", name)
                    .put("avgSkillScore", results == 0 ? 0 : percentSum / results)
                    .put("average_time_sp_ques", answered == 0 ? 0 : testSeconds / answered)
                    .put("complChapter", done).put("ttlChapter", ttl).put("topicArr", topicArr)
                    .put("scoreAboveSeventy", above).put("scoreBelowSixty", below));
        }
        return reply("SUCCESS", new JSONObject().put("SkillArr", skillArr));
    }

    /**
     * get_test_data: each assessment of the course (assessmentArr) with its questions answered and
     * right, seconds per answered question, and the same per skill it tests.
     */
    private JSONObject testData(String courseCode, Store.User u) throws Exception {
        JSONObject course = content.course(courseCode);
        if (course == null) {
            return reply("FAILURE", msg("No such course."));
        }
        JSONArray assessmentArr = new JSONArray();
        for (Topic t : progress(courseCode, course, u)) {
            if (!t.isTest()) {
                continue;
            }
            JSONArray skill = new JSONArray();
            for (String name : t.skills()) {
                skill.put(new JSONObject().put("skill_id", SKILLS.indexOf(name) + 1)
                        .put("skill_name", name).put("attempted_question", t.answers.size())
                        .put("total_correct", t.correct()).put("total_time_sp", t.seconds));
            }
            int qCount = t.answers.size();
            assessmentArr.put(new JSONObject().put("edge_id", t.comp.getString("edgeId"))
                    .put("name", t.comp.optString("name")).put("type", t.comp.optInt("assessment_type"))
                    .put("qCount", qCount).put("totalCrrct", t.correct())
                    .put("avg_time_sp", qCount == 0 ? 0 : t.seconds / qCount).put("remediation_edge_id", t.comp.optString("remediation_edge_id"))
                    .put("skill", skill));
        }
        return reply("SUCCESS", new JSONObject().put("assessmentArr", assessmentArr));
    }

    /**
     * getUserPerformance: per topic (topic_Array) its seconds, score percent and coins, with its
     * chapters (chapter_Array) likewise; chapter and topic counts, total coins, and a badge from
     * the mean score of the topics with a result (above 80: 4 platinum, 50: 3 gold, 30: 2 silver,
     * else 1 bronze).
     */
    private JSONObject userPerformance(String courseCode, Store.User u) throws Exception {
        JSONObject course = content.course(courseCode);
        if (course == null) {
            return reply("FAILURE", msg("No such course."));
        }
        JSONArray topicArray = new JSONArray();
        int chapters = 0, chaptersDone = 0, topics = 0, topicsDone = 0, coins = 0, percentSum = 0, results = 0;
        for (Topic t : progress(courseCode, course, u)) {
            JSONObject topic = new JSONObject().put("edge_id", t.comp.getString("edgeId"))
                    .put("componentType", t.comp.optString("componentType"));
            if (t.isTest()) {
                topic.put("topic_time", t.seconds).put("topic_percentage", t.percent()).put("total_coins", t.correct());
                coins += t.correct();
                percentSum += t.percent();
                results += t.answers.isEmpty() ? 0 : 1;
            } else {
                JSONArray chapterArray = new JSONArray();
                long time = 0;
                int topicCoins = 0, done = 0;
                for (Chapter ch : t.chapters) {
                    chapterArray.put(new JSONObject().put("edge_id", ch.scn.getString("edgeId"))
                            .put("chapter_time", ch.seconds).put("chapter_percentage", ch.percent())
                            .put("chapter_coin", ch.coins));
                    time += ch.seconds;
                    topicCoins += ch.coins;
                    done += ch.done ? 1 : 0;
                    percentSum += ch.scored > 0 ? ch.percent() : 0;
                    results += ch.scored > 0 ? 1 : 0;
                }
                topic.put("topic_time", time).put("topic_percentage", t.chapterPercent())
                        .put("total_coins", topicCoins).put("chapter_Array", chapterArray);
                coins += topicCoins;
                chapters += t.chapters.size();
                chaptersDone += done;
                topics++;
                topicsDone += done == t.chapters.size() ? 1 : 0;
            }
            topicArray.put(topic);
        }
        int score = results == 0 ? 0 : percentSum / results;
        return reply("SUCCESS", new JSONObject().put("chapter_count", chapters)
                .put("chapter_complete_count", chaptersDone).put("topic_count", topics)
                .put("topic_complete_count", topicsDone).put("total_coins", coins)
                .put("badgeNo", score > 80 ? 4 : score > 50 ? 3 : score > 30 ? 2 : 1).put("topic_Array", topicArray));
    }

    /**
     * get_user_bookmark: where the user left off, the chapter of the completion row synced last
     * (a chapter of a course's topic) with its course and topic; none before any sync. A row that
     * names no chapter (an assessment inside a chapter) is in the chapter whose content holds its
     * edge_id.
     */
    private JSONObject bookmark(Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = u.completions.size() - 1; i >= 0 && out.length() == 0; i--) {
            JSONObject row = u.completions.get(i);
            String courseCode = row.optString("course_code");
            JSONObject course = content.course(courseCode);
            JSONArray comps = course == null ? new JSONArray()
                    : course.getJSONObject("course").getJSONObject("catlog").getJSONArray("catComponent");
            boolean named = !row.isNull("chapter_id") && !row.optString("chapter_id").isEmpty();
            for (int k = 0; k < comps.length(); k++) {
                JSONArray scns = comps.getJSONObject(k).optJSONArray("scenario");
                for (int j = 0; scns != null && j < scns.length(); j++) {
                    String scnId = scns.getJSONObject(j).getString("edgeId");
                    if (named ? scnId.equals(row.optString("chapter_id"))
                            : chapterEdgeIds(courseCode, scnId).contains(row.optString("edge_id"))) {
                        out.put(new JSONObject().put("course_code", courseCode)
                                .put("topic_edge_id", comps.getJSONObject(k).getString("edgeId"))
                                .put("chapter_edge_id", scnId));
                    }
                }
            }
        }
        return reply("SUCCESS", out);
    }

    /**
     * getUserAssignments: the content's assignments for the class the app names, of the courses in
     * the user's packages. Each is graded from the user's pushed answers to its assessment: a point
     * per question whose last answer is right, out of the assessment's questions; the response
     * lists the questions answered and whether each is right.
     */
    private JSONObject assignments(String className, Store.User u) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = content.assignments();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            String courseCode = a.getString("course_code");
            if (!className.equals(a.optString("class_name")) || !owns(u, courseCode, null)) {
                continue;
            }
            for (Topic t : progress(courseCode, content.course(courseCode), u)) {
                if (!t.comp.getString("edgeId").equals(a.getString("test_edge_id"))) {
                    continue;
                }
                JSONArray questions = content.assessmentQuestions(courseCode, t.comp);
                StringBuilder response = new StringBuilder();
                for (int k = 0; questions != null && k < questions.length(); k++) {
                    Boolean right = t.answers.get(questions.getJSONObject(k).optString("uid"));
                    if (right != null) {
                        response.append(response.length() == 0 ? "" : "\n")
                                .append(questions.getJSONObject(k).optString("content"))
                                .append(right ? " (right)" : " (wrong)");
                    }
                }
                int total = questions == null ? 0 : questions.length();
                out.put(new JSONObject().put("assignment_id", a.getString("assignment_id"))
                        .put("assignment_name", a.getString("assignment_name"))
                        .put("teacher_grade", t.correct()).put("total_grade", total)
                        .put("response_text", t.answers.isEmpty() ? "Not answered yet." : response.toString())
                        .put("teacher_feedback", t.answers.isEmpty() ? "" : t.correct() + " of " + total
                                + " questions answered right."));
            }
        }
        return reply("SUCCESS", out);
    }
}
