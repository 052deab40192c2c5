/*
 * Fills in the Bangla texts of LanguageMaster's three messages. The constructor sets every field,
 * so a new instance is ready to show its texts with no further call.
 */
package com.selrivia.practiceapp.multilang;

/**
 * Bangla texts of LanguageMaster.
 */
public class BanglaProperties extends LanguageMaster {

    public BanglaProperties() {
        NW_EMSG = "সার্ভারের সাথে যোগাযোগ করা যাচ্ছে না। "
                + "আপনার ইন্টারনেট সংযোগ দেখে আবার চেষ্টা করুন।";
        REMOVE_COURSE_DIR = "এই ডিভাইসে কোর্সের তথ্য নেই বা নষ্ট হয়ে গেছে। "
                + "কোর্সটি মুছে আবার ডাউনলোড করুন।";
        APP_NOT_INITILIAZE = "অ্যাপটি চালু করা যায়নি। অ্যাপটি বন্ধ করে আবার খুলুন।";
    }
}
