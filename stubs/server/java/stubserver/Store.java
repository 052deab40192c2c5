// Stand-in for the app's backend (the real server can't be had here): the in-memory store.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Everything the stand-in server knows: users, session tokens, OTPs, captchas, package sales and
 * what the app has pushed. All access goes through the synchronized methods of this class, because
 * the HTTP server answers on several threads.
 */
public class Store {

    /** How long an OTP stays valid, in whole seconds (the app parses expires_on as an int). */
    public static final int OTP_SECONDS = 120;
    /** How long a verified OTP may be used by the step that needs it (register, changePassword). */
    public static final long VERIFIED_MS = 10 * 60 * 1000L;

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private final SecureRandom random = new SecureRandom();

    /** One account. */
    public static class User {
        public String userId;
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String mobile = "";
        public String password = "";
        public String countryCode = "";
        public String profilePic = "";
        public int isAccepted = 0;
        public boolean phoneVerified;
        public boolean emailVerified;
        public String visitingLevel = "";
        /** Demographic and other profile fields sent by setuserdetails, by their request names. */
        public final Map<String, String> profile = new LinkedHashMap<>();
        /** Package codes the user has added (packageinfo), in the order added. */
        public final List<String> packages = new ArrayList<>();
        public final List<String> signedUpCourses = new ArrayList<>();
        public final List<JSONObject> deviceTokens = new ArrayList<>();
        public final List<JSONObject> answers = new ArrayList<>();
        public final List<JSONObject> attempts = new ArrayList<>();
        /** Component completion rows sent by syncComponentCompletion. */
        public final List<JSONObject> completions = new ArrayList<>();
        public JSONObject goal;
    }

    /** One sale of a package code to a user, and the sale's state. */
    private static class Sale {
        String code;
        String userId;
        /** "active", or why the pack can't be used: "blocked", "expired", "device_limit", "platform_limit". */
        String state;
    }

    /** An OTP sent for one action and contact. */
    private static class Otp {
        String code;
        long expiresAt;
        long verifiedAt;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtpByContact = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private String lastCaptcha;
    /** The sales, in the order sold; one code may be sold to several users. */
    private final List<Sale> sales = new ArrayList<>();
    private int nextUserId = 1001;

    // ---- users and sessions ----

    /** Finds a user by email (ignoring case) or mobile number; null when none matches. */
    public synchronized User findUser(String loginIdOrEmail) {
        if (loginIdOrEmail == null || loginIdOrEmail.trim().isEmpty()) {
            return null;
        }
        String key = loginIdOrEmail.trim();
        for (User u : users.values()) {
            if (key.equalsIgnoreCase(u.email) || key.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String firstName, String lastName, String email, String mobile,
                                     String password, String countryCode) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.firstName = firstName;
        u.lastName = lastName;
        u.email = email;
        u.mobile = mobile;
        u.password = password;
        u.countryCode = countryCode;
        users.put(u.userId, u);
        return u;
    }

    /** Starts a session for the user and returns its token. */
    public synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    /** The user a session token belongs to, or null. */
    public synchronized User userForToken(String token) {
        if (token == null) {
            return null;
        }
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user with this id, or null. */
    public synchronized User userById(String userId) {
        return users.get(userId);
    }

    // ---- OTP ----

    /** Makes a new 6-digit code for action + contact and returns it. */
    public synchronized String newOtp(String action, String contact) {
        Otp otp = new Otp();
        otp.code = String.format("%06d", random.nextInt(1000000));
        otp.expiresAt = System.currentTimeMillis() + OTP_SECONDS * 1000L;
        otps.put(action + "|" + norm(contact), otp);
        lastOtpByContact.put(norm(contact), otp.code);
        return otp.code;
    }

    /** Checks a code; a match inside its lifetime marks it verified. Returns null or the reason. */
    public synchronized String verifyOtp(String action, String contact, String code) {
        Otp otp = otps.get(action + "|" + norm(contact));
        if (otp == null) {
            return "No OTP was sent to " + contact + ".";
        }
        if (System.currentTimeMillis() > otp.expiresAt) {
            return "The OTP has expired. Please request a new one.";
        }
        if (code == null || !otp.code.equals(code.trim())) {
            return "The OTP is not valid.";
        }
        otp.verifiedAt = System.currentTimeMillis();
        return null;
    }

    /** True when a code for action + contact was verified recently; the verification is used up. */
    public synchronized boolean consumeVerified(String action, String contact) {
        String key = action + "|" + norm(contact);
        Otp otp = otps.get(key);
        if (otp == null || otp.verifiedAt == 0
                || System.currentTimeMillis() - otp.verifiedAt > VERIFIED_MS) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    /** The last OTP "sent" to a contact (email or mobile), or null. */
    public synchronized String lastOtp(String contact) {
        return lastOtpByContact.get(norm(contact));
    }

    private static String norm(String contact) {
        return contact == null ? "" : contact.trim().toLowerCase();
    }

    // ---- captcha ----

    /** Makes a new captcha text for the device and returns it. */
    public synchronized String newCaptcha(String deviceId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        lastCaptcha = sb.toString();
        captchas.put(deviceId == null ? "" : deviceId, lastCaptcha);
        return lastCaptcha;
    }

    /** Checks the typed text against the device's captcha (case-sensitive, as shown). */
    public synchronized boolean checkCaptcha(String deviceId, String typed) {
        String expected = captchas.get(deviceId == null ? "" : deviceId);
        return expected != null && expected.equals(typed);
    }

    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    // ---- package sales ----

    /** Records that a package code was sold to a user (tests only); the pack is active. */
    public synchronized void recordSale(String loginIdOrEmail, String packageCode) {
        recordSale(loginIdOrEmail, packageCode, "active");
    }

    /**
     * Records a sale in the given state (tests only): "active", "blocked", "expired",
     * "device_limit" or "platform_limit". A code sold to the user before gets the new state.
     */
    public synchronized void recordSale(String loginIdOrEmail, String packageCode, String state) {
        User u = findUser(loginIdOrEmail);
        if (u == null) {
            throw new IllegalArgumentException("No user " + loginIdOrEmail);
        }
        Sale sale = sale(packageCode, u);
        if (sale == null) {
            sale = new Sale();
            sale.code = packageCode;
            sale.userId = u.userId;
            sales.add(sale);
        }
        sale.state = state;
    }

    /** The package codes sold to this user, in the order sold. */
    public synchronized List<String> soldTo(User u) {
        List<String> codes = new ArrayList<>();
        for (Sale sale : sales) {
            if (sale.userId.equals(u.userId)) {
                codes.add(sale.code);
            }
        }
        return codes;
    }

    /** True when the code was sold to this user. */
    public synchronized boolean isSoldTo(String packageCode, User u) {
        return sale(packageCode, u) != null;
    }

    /** The state of the code's sale to this user ("active", "blocked", ...), or null when not sold to them. */
    public synchronized String saleState(String packageCode, User u) {
        Sale sale = sale(packageCode, u);
        return sale == null ? null : sale.state;
    }

    private Sale sale(String packageCode, User u) {
        for (Sale sale : sales) {
            if (u != null && sale.code.equals(packageCode) && sale.userId.equals(u.userId)) {
                return sale;
            }
        }
        return null;
    }
}
