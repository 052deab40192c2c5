package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.ui.BaseUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Issue 7: the engine's requests through Network.sendServerReq against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {

    /** A screen that only records what the engine reports to the current activity. */
    public static class Recorder extends BaseUI {
        final List<Message> got = new ArrayList<>();

        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }

        /** Waits for the engine's reply with code what, and takes it. */
        Message reply(int what) throws Exception {
            Message[] m = new Message[1];
            AppDriver.waitUntil(() -> {
                for (Message g : got) {
                    if (g.what == what) {
                        m[0] = g;
                    }
                }
                return m[0] != null;
            });
            got.remove(m[0]);
            return m[0];
        }
    }

    private AppEngine engine;
    private Recorder ui;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        engine = AppEngine.getInstance();
        assertTrue(engine.init(RuntimeEnvironment.getApplication()));
        ui = AppDriver.launch(Recorder.class, null);
    }

    @Test
    public void registerOnlyWithTheRightOtp() throws Exception {
        String email = "reg" + System.nanoTime() + "@example.com";
        engine.addEvFrGenrateOTP(otpReq(email));
        assertEquals(100, ui.reply(59).arg1);
        String otp = AppDriver.server().lastOtp(email);
        engine.addEvFrVerifyOTP(verifyReq(email, otp + "1"));
        assertEquals(-10035, ui.reply(60).arg1);
        register(email, "secret1");
    }

    @Test
    public void loginWithRightAndWrongPassword() throws Exception {
        String email = "log" + System.nanoTime() + "@example.com";
        register(email, "secret1");
        engine.loginReq(loginReq(email, "wrong"));
        assertEquals(-10027, ui.reply(0).arg1);
        engine.loginReq(loginReq(email, "secret1"));
        assertEquals(100, ui.reply(1).arg1);
    }

    @Test
    public void unsoldPackageCodeRefused() throws Exception {
        register("pkg" + System.nanoTime() + "@example.com", "secret1");
        AddPackageCodeParam p = new AddPackageCodeParam();
        p.setPackage_code("UNSOLD-1");
        AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();
        req.setDecree("getpackageinfo");
        req.setToken(AppEngine.token);
        req.setParam(p);
        engine.getPackageCodeinfo(req);
        Message m = ui.reply(52);
        assertEquals(-10035, m.arg1);
        assertTrue(String.valueOf(m.obj), String.valueOf(m.obj).contains("UNSOLD-1"));
    }

    /** The sign-up as Activity_OTP makes it: OTP, its check, then register; ends logged in. */
    private void register(String email, String password) throws Exception {
        engine.addEvFrGenrateOTP(otpReq(email));
        ui.reply(59);
        engine.addEvFrVerifyOTP(verifyReq(email, AppDriver.server().lastOtp(email)));
        assertEquals(100, ui.reply(60).arg1);
        Registration r = new Registration();
        r.setFirst_name("Asha");
        r.setEmail_id(email);
        r.setMobile("");
        r.setPassword(password);
        r.setIs_otp_based("1");
        RegistrationReq req = new RegistrationReq();
        req.setDecree("register");
        req.setParam(r);
        engine.addEvFrRegistration(req);
        assertEquals(100, ui.reply(1).arg1);
    }

    private static GenrateOTPReq otpReq(String email) {
        GenrateOTPParam p = new GenrateOTPParam();
        p.setUser_email(email);
        p.setUser_phone("");
        p.setUser_action("registration");
        GenrateOTPReq req = new GenrateOTPReq();
        req.setDecree("generateOTP");
        req.setParam(p);
        return req;
    }

    private static VerifyOTPReq verifyReq(String email, String otp) {
        VerifyOTPReqParam p = new VerifyOTPReqParam();
        p.setUser_email(email);
        p.setUser_phone("");
        p.setUser_action("registration");
        p.setUser_otp(otp);
        VerifyOTPReq req = new VerifyOTPReq();
        req.setDecree("verifyOTP");
        req.setParam(p);
        return req;
    }

    private static AduroLoginReq loginReq(String login, String password) {
        LoginParam p = new LoginParam();
        p.setLogin(login);
        p.setPassword(password);
        AduroLoginReq req = new AduroLoginReq();
        req.setDecree("login");
        req.setParam(p);
        return req;
    }
}
