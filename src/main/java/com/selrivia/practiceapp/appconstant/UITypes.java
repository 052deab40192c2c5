/*
 * Maps integer UI type codes to fully qualified activity class names. getActivity switches on a
 * code, picks a class name starting with a dot, and prefixes AppConfig.UIPACKAGE. Some codes
 * resolve differently depending on ReleaseConstant.APP_TYPE, and any code without a case falls
 * back to HomeActivity. The declared codes run from 0 to 49 with no repeats, but 8, 9 and 31 are
 * not declared.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

public class UITypes {

    /**
     * Every declared code lies between MINUITYPE (-1) and this value (50), exclusive of both.
     */
    public static final int MAXUITYPE = 50;
    public static final int SPLASH_ACTIVITY = 0;
    /**
     * getActivity has no case for 5, so this code resolves to HomeActivity through the default
     * branch.
     */
    public static final int SELRIVIA_ACTIVITY = 5;
    public static final int DASHBOARD_ACTIVITY = 3;
    public static final int MODULE_ACTIVITY = 4;
    public static final int INSTRUCTION_ACTIVITY = 6;
    public static final int SETTINGS_ACTIVITY = 7;
    public static final int CATLOG_ACTIVITY = 10;
    public static final int HOME_ACTIVITY = 11;
    public static final int SCENARIO_ACTIVITY = 12;
    public static final int CAMERA_ACTIVITY = 14;
    public static final int VIDEOVIEW_ACTIVITY = 13;
    public static final int ASSISTEDPRACTICE_ACTIVITY = 15;
    public static final int VOCABULARY_ACTIVITY = 16;
    public static final int VOCAB_PRACTICE_ACTIVITY = 17;
    public static final int CONV_PRACTICE_ACTIVITY = 19;
    public static final int ASSIMENT_ACTIVITY = 18;


    public static final int VIEW_CONVERSATION_ACTIVITY = 21;
    public static final int PRACTICE_RESULT_ACTIVITY = 20;

    public static final int UPDATE_SCORE_ACTIVITY = 22;
    /**
     * getActivity has no case for 23 either, so this code also resolves to HomeActivity.
     */
    public static final int MCQ_ACTIVITY = 23;

    public static final int VIDEO_ACTIVITY = 24;
    public static final int REGISTRATION_ACTIVITY = 25;
    public static final int MCQ_DASHBOARD_ACTIVITY = 26;
    public static final int MCQ_CATALOG_ACTIVITY = 27;
    public static final int MCQ_PRACTICE_ACTIVITY = 28;

    public static final int LANGUAGE_ACTIVITY = 29;

    public static final int PROFILE_ACTIVITY = 30;

    /**
     * These codes sit out of numeric order in the file but are still unique: 1 and 2 are used
     * nowhere else.
     */
    public static final int LOGIN_ACTIVITY=1;
    public static final int HONOR_ACTIVITY=2;
    public static final int COURSE_CODE_ACTIVITY=32;
    public static final int WEBINAR_ACTIVITY=33;
    public static final int ABOUTUS_ACTIVITY=34;
    public static final int FEEDBACK_ACTIVITY=35;
    public static final int GAME_ACtivity=36;
    public static final int BEC_HOME_ACtivity=37;
    public static final int ASSISSMENT_SCORE=38;
    public static final int SPEED_READING=39;
    public static final int VR_ACTIVITY=40;
    public static final int B2C_LANDING_ACTIVITY=41;
    public static final int FORGOT_PASSWORD=42;
    public static final int BEC_CATEGORY=43;
    public static final int OTP_ACTIVITY = 44;
    public static final int ACCOUNT_ACTIVITY = 45;
    public static final int WILEY_HOME = 46;
    public static final int RESOURCE_ACTIVITY=47;
    public static final int MEPRO_TOPIC=48;
    public static final int MEPRO_DASHBOARD=49;

    public static final int MINUITYPE = -1;


    /**
     * Never returns null. For example DASHBOARD_ACTIVITY (3) gives AppConfig.UIPACKAGE followed by
     * ".DashBoardActivity".
     */
    public static String getActivity(int ui) {
        String activity = null;

        switch (ui) {

            case SPLASH_ACTIVITY :
                activity = ".SplashActivity";
                break;
            case LOGIN_ACTIVITY:
                activity=".Activity_B2CLogin";
                break;

            case HONOR_ACTIVITY:
                activity = ".HonorActivity";
                break;

            case DASHBOARD_ACTIVITY:
                activity = ".DashBoardActivity";
                break;

            case MODULE_ACTIVITY:
                activity = ".ModuleActivity";
                break;

            case CAMERA_ACTIVITY:
                activity = ".CameraActivity";
                break;
            case SCENARIO_ACTIVITY:
                // MEPRO and PTEA builds open Activity_CompList for scenarios; every other app type
                // opens ScenarioActivity.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)||
                        ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)){
                    activity = ".Activity_CompList";
                }else {
                    activity = ".ScenarioActivity";
                }
                break;
                case VIDEOVIEW_ACTIVITY:
                activity = ".VideoViewActivity";
                break;

            case VIDEO_ACTIVITY:
                activity = ".VideoActivity";
                break;

            case CATLOG_ACTIVITY :
                activity = ".CatlogActivity";
                break;

            case HOME_ACTIVITY :
                activity = ".HomeActivity";
                break;
            case INSTRUCTION_ACTIVITY :
                activity = ".InstructionActivity";
                break;
            case SETTINGS_ACTIVITY :
                activity = ".SettingsActivity";
                break;
            case ASSISTEDPRACTICE_ACTIVITY:
                activity = ".AssitedPracticeActivity";
                break;
            case VOCABULARY_ACTIVITY:
                activity = ".VocabularyActivity";
                break;
            case VOCAB_PRACTICE_ACTIVITY:
                activity = ".VocabSliderActivity";
                break;
            case CONV_PRACTICE_ACTIVITY:
                activity = ".ConvPracticeActivity";
                break;
            case VIEW_CONVERSATION_ACTIVITY:
                activity = ".ViewConversationActivity";
                break;
            case PRACTICE_RESULT_ACTIVITY:
                activity = ".PracticeResultActivity";
                break;
            case UPDATE_SCORE_ACTIVITY:
                activity = ".UpdateScoreActivity";
                break;

            // ASSIMENT_ACTIVITY and MCQ_PRACTICE_ACTIVITY both resolve to the same
            // AssismentActivityNative class.
            case ASSIMENT_ACTIVITY:
                activity = ".AssismentActivityNative";
                break;

            case REGISTRATION_ACTIVITY:
                activity = ".Activity_B2CSignUp";
                break;

            case MCQ_DASHBOARD_ACTIVITY:
                activity = ".McqDashBoardActivity";
                break;

            case MCQ_CATALOG_ACTIVITY:
                activity = ".McqCatalogActivity";
                break;

            case MCQ_PRACTICE_ACTIVITY:
                activity = ".AssismentActivityNative";
                break;

            case LANGUAGE_ACTIVITY:
                activity = ".LanguageActivity";
                break;

            case PROFILE_ACTIVITY:
                activity = ".ProfileActivity";
                break;
            case COURSE_CODE_ACTIVITY:
                activity = ".CourseCodeActivity";
                break;
            case WEBINAR_ACTIVITY:
                activity = ".WebinarActivity";
                break;
            case ABOUTUS_ACTIVITY:
                // Only BEC builds use Activity_AboutBEC.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
                    activity = ".Activity_AboutBEC";
                }else {
                    activity = ".Activity_AboutUS";
                }
                break;
            case FEEDBACK_ACTIVITY:
                activity = ".FeedBackActivity";
                break;
            case GAME_ACtivity:
                activity = ".Activity_GameHome";
                break;
            case BEC_HOME_ACtivity:
                activity = ".Activity_BEC_Home";
                break;
            case ASSISSMENT_SCORE:
                activity = ".Activity_AssesmentScore";
                break;
            case SPEED_READING:
                activity = ".SpeedReadingActivity";
                break;
            case VR_ACTIVITY:
                activity = ".Activity_VR";
                break;
            case B2C_LANDING_ACTIVITY:
                // In WILEY builds the landing code opens the same class as WILEY_HOME.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY) ){
                    activity = ".Activity_WileyHome";
                }else {
                    activity = ".Activity_B2CLanding";
                }
                break;

            case FORGOT_PASSWORD:
                activity = ".Activity_ResetPassword";
                break;
            case BEC_CATEGORY:
                activity = ".Activity_BEC_Categroy";
                break;
            case OTP_ACTIVITY:
                activity = ".Activity_OTP";
                break;
            // Maps to Activity_Profile, a different class from PROFILE_ACTIVITY's ProfileActivity.
            case ACCOUNT_ACTIVITY:
                activity = ".Activity_Profile";
                break;

            case WILEY_HOME:
                activity = ".Activity_WileyHome";
                break;

            case RESOURCE_ACTIVITY:
                activity = ".Activity_ResourceHome";
                break;

            case MEPRO_TOPIC:
                activity = ".Activity_Mepro_topic";
                break;

            case MEPRO_DASHBOARD:
                activity = ".Activity_DashBoard";
                break;

            // Covers the codes with no case (5 and 23) and any value outside the declared set,
            // such as 99 or -1.
            default:
                activity = ".HomeActivity";

        }

        // Each branch assigns a name that starts with a dot, so the package prefix and class name
        // are simply joined.
        return AppConfig.UIPACKAGE + activity;


    }
}
