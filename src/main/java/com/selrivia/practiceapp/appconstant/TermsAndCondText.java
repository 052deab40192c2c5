/*
 * Holds the fixed terms-and-conditions text as one string constant. It has no methods and no other
 * state, so any screen reads the value directly.
 */
package com.selrivia.practiceapp.appconstant;

/**
 * Terms and conditions shown on the sign-up screen by the builds that have no web page for them.
 */
public class TermsAndCondText {

    /**
     * A title comes first, then six numbered sections. Each part is separated by "\n\n", so a
     * plain text view shows a blank line between paragraphs. The closing sentence names a tick box
     * and an Agree button, so this wording must change together with the sign-up screen's controls
     * if those are renamed.
     */
    public static final String TERM_COND_TEXT =
            "Terms and Conditions\n\n"
            + "1. Use of the app. The app and its courses are for your own learning. You may not copy, "
            + "sell, rent or share the course content, or use it for any other purpose.\n\n"
            + "2. Your account. You are responsible for the details you give when you sign up and for "
            + "keeping your password secret. Tell us at once if you think someone else is using your "
            + "account.\n\n"
            + "3. Course packs. A course pack code gives access to the courses of that pack for the "
            + "period stated with it. Codes cannot be exchanged for money.\n\n"
            + "4. Your data. We keep your name, e-mail address, phone number and learning progress to "
            + "run your account, to sync your progress between devices and to show your reports. "
            + "Recordings you make in a practice stay on your device unless you upload them.\n\n"
            + "5. Availability. We try to keep the service running but cannot promise that it will "
            + "always be available or free of errors. Content downloaded to your device can be used "
            + "without a connection.\n\n"
            + "6. Changes. We may change these terms. The terms in force are shown here, and using the "
            + "app after a change means you accept the new terms.\n\n"
            + "By ticking the box and tapping Agree you accept these terms.";
}
