package com.selrivia.practiceapp.relaseconstant;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.selrivia.practiceapp.multilang.AssetsPropertyReader;
import com.selrivia.practiceapp.multilang.BanglaProperties;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.LanguageMaster;
import com.selrivia.practiceapp.multilang.Propertykey;

import java.io.File;
import java.util.Properties;

/**
 * Holds app-wide settings in static fields. The constructor rewrites many of them, so every
 * instance shares one state, and the most recent construction wins.
 */
public class AppConfig {

    private static final String TELGU_FPATH = "Language/Telugu/Telugu.properties";
    private static final String TAMIL_FPATH = "Language/Tamil/Tamil.properties";
    private static final String HINDI_FPATH = "Language/Hindi/Hindi.properties";
    private static final String CHINESE_FPATH = "Language/Chinese/Chinese.properties";
    private static final String MALAYALAM_FPATH = "Language/Malayalam/Malayalam.properties";
    private static final String BANGLA_FPATH = "Language/Bengali/Bengali.properties";
    private static final String KANADA_FPATH="Language/kannada/kannada.properties";
    public static boolean isPackageNameInclude;
    private final String ENG_FPATH = "Language/English/Eng.properties";
    /**
     * Chinese has a properties path but no constant here, so setLangTypeData can never load it.
     */
    public static enum LanguageType {
        English, Hindi, Kannada, Bengali, Malayalam,Tamil,Telugu
    }

    public enum ApplicationType {
        MasterDrive,  GoodLuck,LanApp,AIS,CambridgeApp,AiitApp,ORION,NIESBUD,BEC,SPEAKWELL,EVOX,ETOE,HeroMindMine,ABSF,EEBANGLA,EEGUJRATI,EEHINDI,EEKANADA,EEMALYALAM,EEMARATHI,EEORIYA,EETAMIL,EETELUGU,BRIDGESTONE,EDUDROME,CUPONLINE,WILEY,MEPRO,PTEA,Awards
    }

    // The system property "practiceapp.server" points the app at another backend (the stand-in server).
    public static final String SERVER_IP = System.getProperty("practiceapp.server", "https://mobile.app-host.example/emp");
    public static final String AUDRO_URL = SERVER_IP + "/live/";
    public static final String AUDRO_PROFILE_PIC_URL = SERVER_IP + "/view/profile_pic/";
    public static final String AUDRO_NEW_ZIP_URL = SERVER_IP + "/view/course_data/";
    public static  String AUDRO_SCN_ZIP_URL = SERVER_IP + "/view/course_data/";

    public static  String AUDRO_ZIP_URL ;
    public static final String PRACTICE_APP_DIR_NAME = "PracticeApp";
    public static final String COURSE_DIR_NAME = "course";
    public static String COURSE_CODE = "";
    /**
     * Read once when the class loads and always ends with a separator. updateDIRPath later extends
     * this value instead of recomputing it.
     */
    public static String SDCARD_ROOTPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator;
    public static String APP_ROOT_DIR = SDCARD_ROOTPATH + PRACTICE_APP_DIR_NAME;
    public static String USER_PIC = APP_ROOT_DIR + File.separator + "userPic.png";
    /**
     * At class load COURSE_CODE is still "", so this yields APP_ROOT_DIR + "/" + "" + "/" +
     * "course". The constructor rebuilds it after COURSE_CODE is set.
     */
    public static String PRAC_APP_COURSE_DIR_PATH = APP_ROOT_DIR + File.separator + COURSE_CODE
            + File.separator + COURSE_DIR_NAME;
    public static String PRAC_APP_ASSES_MEDIA_PATH = APP_ROOT_DIR + File.separator
            + "AssesmentRecording";
    public static String ASSES_MEDIA_PATH_ZIP = PRAC_APP_ASSES_MEDIA_PATH + File.separator
            + "Compressed";
    /**
     * Null for English and until setLangTypeData has run. Otherwise it holds the last language
     * file loaded.
     */
    public static Properties mProperties;
    /**
     * Static but assigned only in the constructor. setLangTypeData skips all loading while this is
     * null.
     */
    public static AssetsPropertyReader mAPRead;

	// start set upload api
	public static final String UPLOAD_API = "upload.php";
	// end set upload api

	// start constant for file upload
	public static final String UPLOAD_KEY_FILE_DATA = "file_data";
	public static final String UPLOAD_KEY_FILE_LOC = "file_name";
	public static final String UPLOAD_KEY_TOKEN = "token";

	// end constant for file upload

	public static String PACKAGEID = "";
	public static String UIPACKAGE = "com.selrivia.practiceapp.ui";

    public static String COURSE_NAME = "";
    public static String COURSE_EDGEID = "";
    public static int MAX_MCQ_MARKS = 5;

    /*Share App url */
    public static String SHARE_APP_URL = "https://play.google.com/store/apps/details?id=com.englishedge.elarning";
    public static String VIDEO_URL = "http://test.app-host.example/emp/testvideo/check2.mp4";
    /**
     * **********************************Theme Color Config*********************************************
     */

    // header backgroud color -- #242e3a
    public static String HEADER_BACKGROUND_COLOR = "#242e3a";
    // header text and icon color -- #FFFFFF
    public static String HEADER_TEXT_ICON_COLOR = "#FFFFFF";
    // footer color -- #5ac1dc
    public static String FOOTER_BACKGROUND_COLOR = "#5ac1dc";
    // footer text and icon color -- #242e3a
    public static String FOOTER_TEXT_ICON_COLOR = "#242e3a";
    // background view button background color -- #ee7481
    public static String BACKGROUND_BUTTON_BACKGROUND_COLOR = "#ee7481";
    // background view button text color -- #edebe1
    public static String BACKGROUND_BUTTON_TEXT_COLOR = "#edebe1";
    // widget background color -- #FFFFFF
    public static String WIDGET_BACKGROUND_COLOR = "#FFFFFF";
    public static String WIDGET_TEXT_COLOR = "#000000";
    public static String TOPIC_TEXT_COLOR = "#919191";
    // widget renewal button background color -- #5dc9e6
    public static String WIDGET_BUTTON_BACKGROUND_COLOR = "#5dc9e6";
    //widget chapter_description color  -- #4e4e4e
    public static String WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";
    //widget renewal button text color-- #FFFFFF
    public static String WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
    // widget star color -- #ffcb03
    public static String STAR_COLOR = "#ffcb03";
    // component icon enable background color -- #ffffff
    public static  String COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
    // component roleplay icon color -- #f6753d
    public static  String ROLEPLAY_ICON_COLOR = "#f6753d";
    // componet quiz icon color -- #5ac1dc
    public static  String QUIZ_ICON_COLOR = "#5ac1dc";
    // component game icon color -- #6c8311
    public static String GAME_ICON_COLOR = "#6c8311";
    // component vocab icon color -- #ffd152
    public static String VOCAB_ICON_COLOR = "#ffd152";
    // component concept icon color -- #ed5565
    public static String CONCEPT_ICON_COLOR = "#ed5565";
    // component resourse icon color -- #9467bf
    public static String RESOURSE_ICON_COLOR = "#9467bf";
    // component conversetion icon color -- #d5259e
    public static  String CONV_ICON_COLOR = "#d5259e";

    // widget button disabled background color -- #d9d9d9
    public static String WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR = "#d9d9d9";

    //Set this file name
    public static String BACKGROUND_IMAGE = " BG.PNG";
    // background view color text color -- #242e3a
    public static String BACKGROUND_IMAGE_TEXT_COLOR = "#242e3a";
    // background view color view background color -- #edebe1
    public static String BACKGROUND_COLOR = "#edebe1";
    // background view color  view text color -- #242e3a
    public static String BACKGROUND_COLOR_TEXT_COLOR = "#242e3a";

    public static String DASHBOARD_BOTTOM_ICON  = "#ffffff";
    public static String DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR   = "#242e3a";

    public static String CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR   = "#e5e5e5";
    public static String CHAPTER_COMPONENT_ICON_DISABLE_COLOR      ="#f5f5f5";

    public static String PRIMERY_BUTTON_BG_COLOR    ="#f5f5f5";
    public static String PRIMERY_BUTTON_TEXT_COLOR ="#f5f5f5";
    public static String SECENDORY_BUTTON_BG_COLOR     ="#f5f5f5";
    public static  String SECONDARY_BUTTON_TEXT_COLOR ="#f5f5f5";

    /**
     * ********************App Dynamic Value*********************************************
     */

    public static String CURRENT_RECORDING_FILE_NAME = "";

    /**
     * Defaults to English. The constructor replaces it only when ReleaseConstant.Language is
     * "english" or "bangla".
     */
    public static LanguageMaster mLanguageMaster = new EnglishProperties();

    /*Constructor use to intialise Application Color*/
    public AppConfig(Context context, AppConfig.LanguageType languageType, ApplicationType applicationType, String courseCode) {
        // The reader must be assigned before the switch below, because every branch calls
        // setLangTypeData, which checks mAPRead first.
        mAPRead = new AssetsPropertyReader(context);
        // Set before the switch so the path rebuild at the end of the constructor uses the new
        // code.
        COURSE_CODE = courseCode;
        Log.d("TRACE1",courseCode);

        // The match ignores case and uses whole words only. Any other value, including "en", keeps
        // the current mLanguageMaster.
        if (ReleaseConstant.Language.equalsIgnoreCase("english")){
            mLanguageMaster = new EnglishProperties();
        }else if (ReleaseConstant.Language.equalsIgnoreCase("bangla")){
            mLanguageMaster = new BanglaProperties();
        }
        // Each case sets only some fields. Any colour or PACKAGEID a case does not assign keeps
        // its class default, or the value from an earlier construction.
        switch (applicationType) {

            case MasterDrive:
                // MasterDrive clears the share link. The other cases leave SHARE_APP_URL
                // unchanged.
                SHARE_APP_URL = "";
                PACKAGEID = "com.dp.mcq";
                setLangTypeData(languageType);
                break;
            case GoodLuck:

                HEADER_BACKGROUND_COLOR = "#00AEEF";
                HEADER_TEXT_ICON_COLOR = "#FFFFFF";
                FOOTER_BACKGROUND_COLOR = "#00AEEF";
                FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
                WIDGET_BACKGROUND_COLOR = "#FFFFFF";
                WIDGET_TEXT_COLOR = "#00AEEF";
                TOPIC_TEXT_COLOR = "#00AEEF";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#00AEEF";
                WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
                STAR_COLOR = "#00AEEF";
                // component icon enable background color -- #ffffff
                COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";

                // component roleplay icon color -- #f6753d
                ROLEPLAY_ICON_COLOR = "#f6753d";
                // componet quiz icon color -- #5ac1dc
                QUIZ_ICON_COLOR = "#5ac1dc";

                // component vocab icon color -- #ffd152
                VOCAB_ICON_COLOR = "#ffd152";
                // component concept icon color -- #ed5565
                CONCEPT_ICON_COLOR = "#ed5565";

                CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR   = "#c4c4c4";
                CHAPTER_COMPONENT_ICON_DISABLE_COLOR      ="#959595";

                // The leading space is part of the stored file name, the same as in the class
                // default.
                BACKGROUND_IMAGE = " BG.PNG";
                BACKGROUND_IMAGE_TEXT_COLOR = "#FFFFFF";
                BACKGROUND_COLOR = "#00AEEF";
                BACKGROUND_COLOR_TEXT_COLOR = "#FFFFFF";

                DASHBOARD_BOTTOM_ICON  = "#FFFFFF";
                DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR   = "#ee7481";
                setLangTypeData(languageType);
                break;

										case LanApp:
												HEADER_BACKGROUND_COLOR = "#000000";
												HEADER_TEXT_ICON_COLOR = "#FFFFFF";
												FOOTER_BACKGROUND_COLOR = "#00AEEF";
												FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
												BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
												BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
												WIDGET_BACKGROUND_COLOR = "#FFFFFF";
												WIDGET_TEXT_COLOR = "#000000";
												TOPIC_TEXT_COLOR = "#000000";
												WIDGET_BUTTON_BACKGROUND_COLOR = "#5dc9e6";
												WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
												STAR_COLOR = "#00AEEF";
												// component icon enable background color -- #ffffff
												COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";

												// component roleplay icon color -- #f6753d
												ROLEPLAY_ICON_COLOR = "#f6753d";
												// componet quiz icon color -- #5ac1dc
												QUIZ_ICON_COLOR = "#5ac1dc";

												// component vocab icon color -- #ffd152
												VOCAB_ICON_COLOR = "#ffd152";
												// component concept icon color -- #ed5565
												CONCEPT_ICON_COLOR = "#ed5565";

												CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR   = "#c4c4c4";
												CHAPTER_COMPONENT_ICON_DISABLE_COLOR      ="#f5f5f5";
												BACKGROUND_IMAGE = " BG.PNG";
												BACKGROUND_IMAGE_TEXT_COLOR = "#000000";
												BACKGROUND_COLOR = "#00AEEF";
												BACKGROUND_COLOR_TEXT_COLOR = "#000000";

												DASHBOARD_BOTTOM_ICON  = "#FFFFFF";
												DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR   = "#ee7481";
												WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";
												// The two button background values have eight hex
												// digits, unlike the six-digit colours elsewhere in
												// this class.
												PRIMERY_BUTTON_BG_COLOR = "#00FF6D1D";
												PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
												SECENDORY_BUTTON_BG_COLOR = "#00FF6D1D";
												SECONDARY_BUTTON_TEXT_COLOR = "#000000";
												SECENDORY_BUTTON_BG_COLOR = "#000000";

												setLangTypeData(languageType);

												setLangTypeData(languageType);

												 // LanApp, AIS and AiitApp all set the same package
												 // id.
												 PACKAGEID = "com.selrivia.esp";


		                                                break;
		        case AIS:

			        setLangTypeData(languageType);
			         PACKAGEID = "com.selrivia.esp";
			        break;
		        case ORION:

			        setLangTypeData(languageType);

			         PACKAGEID = "com.selrivia.orion";
			        break;
            case NIESBUD:
                setLangTypeData(languageType);
                PACKAGEID = "com.selrivia.dem_nb.ui";
                break;
            case CambridgeApp:
                setLangTypeData(languageType);
                PACKAGEID = "org.cambridge.languagelab";
                break;
	            case AiitApp:
		            // set app package id
		            setLangTypeData(languageType);
		             PACKAGEID = "com.selrivia.esp";
		             break;
		         case BEC:
		            PRIMERY_BUTTON_BG_COLOR= "#1d252f";
		            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
		            SECENDORY_BUTTON_BG_COLOR= "#1d252f";
		            SECONDARY_BUTTON_TEXT_COLOR= "#1d252f";
		            setLangTypeData(languageType);
		             PACKAGEID = "com.selrivia.cuponline";

		             break;
	            case SPEAKWELL:
		            setLangTypeData(languageType);
		             PACKAGEID = "com.selrivia.speakwell";
		             break;
	            // EVOX, ETOE, HeroMindMine, ABSF, the EE* types, BRIDGESTONE, EDUDROME and
	            // CUPONLINE set no colours and no PACKAGEID. They only load the language file.
	            case EVOX:
		            setLangTypeData(languageType);
		             break;
	            case ETOE:
		            setLangTypeData(languageType);
		             break;
	            case HeroMindMine:
			           setLangTypeData(languageType);
		             break;
		        case ABSF:
		            setLangTypeData(languageType);
		             break;

				// App For Bangla, Gujrati , Hindi , Kannada, Malyalam
				// Marathi,Orriya,Tamil,Telgu

				case EEBANGLA:
					setLangTypeData(languageType);
					 break;
				case EEGUJRATI:
					setLangTypeData(languageType);
					 break;
				case EEHINDI:
					setLangTypeData(languageType);
					 break;
				case EEKANADA:
					setLangTypeData(languageType);
					 break;
				case EEMALYALAM:
					setLangTypeData(languageType);
					break;
				case EEMARATHI:
					setLangTypeData(languageType);
					break;
				case EEORIYA:
					setLangTypeData(languageType);
					break;
				case EETAMIL:
					setLangTypeData(languageType);
					break;
				case EETELUGU:

					setLangTypeData(languageType);
					break;
				case BRIDGESTONE:

					setLangTypeData(languageType);
					 break;
					case EDUDROME:
					 		setLangTypeData(languageType);

						break;
				case CUPONLINE:
					 setLangTypeData(languageType);

						 break;
				case WILEY:
					// header background color -- #000000
					HEADER_BACKGROUND_COLOR = "#000000";
					// header text and icon color -- #FFFFFF
					HEADER_TEXT_ICON_COLOR = "#FFFFFF";
					// footer color -- #00AEEF
					FOOTER_BACKGROUND_COLOR = "#00AEEF";
					// footer text and icon color -- #FFFFFF
					FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
					// background view button background color -- #FFFFFF
					BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
					// background view button text color -- #00AEEF
					BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
					// widget background color - #FFFFFF
					WIDGET_BACKGROUND_COLOR = "#FFFFFF";
					// widget text color - #000000
					WIDGET_TEXT_COLOR = "#000000";
					TOPIC_TEXT_COLOR = "#009ca9";
					// widget renewal button background color -- #009ca9
					WIDGET_BUTTON_BACKGROUND_COLOR = "#009ca9";
					// widget renewal button text color-- #FFFFFF
					WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
					// widget star color -- #00AEEF
					STAR_COLOR = "#00AEEF";
					// component icon enable background color -- #ffffff
					COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
					// component roleplay icon color -- #f6753d
					ROLEPLAY_ICON_COLOR = "#f6753d";
					// componet quiz icon color -- #5ac1dc
					QUIZ_ICON_COLOR = "#5ac1dc";
					// component vocab icon color -- #ffd152
					VOCAB_ICON_COLOR = "#ffd152";
					// component concept icon color -- #ed5565
					CONCEPT_ICON_COLOR = "#ed5565";
					// chapter component icon disabled background color -- #c4c4c4
					CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR   = "#c4c4c4";
					// chapter component icon disabled color -- #f5f5f5
					CHAPTER_COMPONENT_ICON_DISABLE_COLOR      ="#f5f5f5";
					// BACKGROUND image Name
					BACKGROUND_IMAGE = " BG.PNG";
					// background view color text color -- #000000
					BACKGROUND_IMAGE_TEXT_COLOR = "#000000";
					// background view color background color -- #00AEEF
					BACKGROUND_COLOR = "#00AEEF";
					// background view color text color -- #000000
					BACKGROUND_COLOR_TEXT_COLOR = "#000000";
					//Dashboard Bottom Menu Color
					DASHBOARD_BOTTOM_ICON  = "#FFFFFF";
					DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR   = "#ee7481";
					//widget chapter_description color
					WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";
					//Primary Button
					PRIMERY_BUTTON_BG_COLOR = "#FF6D1D";
					PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
					SECENDORY_BUTTON_BG_COLOR = "#FF6D1D";
					SECONDARY_BUTTON_TEXT_COLOR = "#FF6D1D";
					setLangTypeData(languageType);
					break;
				// Awards uses one colour for every button background and text field, including the
				// primary button's text.
				case Awards:
						//header backgroud and icon color -- #0d004c
						HEADER_BACKGROUND_COLOR = "#0d004c";
						WIDGET_BUTTON_BACKGROUND_COLOR ="#0d004c";
						PRIMERY_BUTTON_BG_COLOR ="#0d004c";
						PRIMERY_BUTTON_TEXT_COLOR ="#0d004c";
						SECENDORY_BUTTON_BG_COLOR ="#0d004c";
						SECONDARY_BUTTON_TEXT_COLOR ="#0d004c";
						setLangTypeData(languageType);
						break;
					case MEPRO:
					     //header backgroud and icon color
						HEADER_BACKGROUND_COLOR = "#047B9D";
						WIDGET_BUTTON_BACKGROUND_COLOR ="#047B9D";
						PRIMERY_BUTTON_BG_COLOR ="#047B9D";
						PRIMERY_BUTTON_TEXT_COLOR ="#ffffff";
						SECENDORY_BUTTON_BG_COLOR ="#047B9D";
						SECONDARY_BUTTON_TEXT_COLOR ="#047B9D";
						setLangTypeData(languageType);
						break;

			case PTEA:
						//header backgroud and icon color
						HEADER_BACKGROUND_COLOR = "#047B9D";
						WIDGET_BUTTON_BACKGROUND_COLOR ="#047B9D";
						PRIMERY_BUTTON_BG_COLOR ="#047B9D";
						PRIMERY_BUTTON_TEXT_COLOR ="#ffffff";
						SECENDORY_BUTTON_BG_COLOR ="#047B9D";
						SECONDARY_BUTTON_TEXT_COLOR ="#047B9D";
						setLangTypeData(languageType);
						break;
                // Reached only by an ApplicationType that has no case. Returning here also skips
                // the path rebuild below, so PRAC_APP_COURSE_DIR_PATH keeps the previous
                // COURSE_CODE.
                default:
                    Log.e("AppConfig", "Appp Type not match.");
                    return;


        }



        // Must run after COURSE_CODE is set. For example, "CRS-859" gives APP_ROOT_DIR +
        // "/CRS-859/course".
        PRAC_APP_COURSE_DIR_PATH = APP_ROOT_DIR + File.separator + COURSE_CODE + File.separator
                + COURSE_DIR_NAME;
    }

    /**
     * Call after the constructor, because it uses the current COURSE_CODE. Each call appends to
     * SDCARD_ROOTPATH, so repeated calls nest. For example, "R/" with "X" becomes "R/X/", and a
     * second "X" gives "R/X/X/".
     */
    public static void updateDIRPath(String dirName) {

        // This must come first: every path below derives from SDCARD_ROOTPATH, then from
        // APP_ROOT_DIR, then from PRAC_APP_ASSES_MEDIA_PATH.
        SDCARD_ROOTPATH = SDCARD_ROOTPATH + dirName + File.separator;
        APP_ROOT_DIR = SDCARD_ROOTPATH + File.separator + PRACTICE_APP_DIR_NAME;
        USER_PIC = APP_ROOT_DIR + File.separator + "userPic.png";
        PRAC_APP_COURSE_DIR_PATH = APP_ROOT_DIR + File.separator + COURSE_CODE + File.separator + COURSE_DIR_NAME;
        PRAC_APP_ASSES_MEDIA_PATH = APP_ROOT_DIR + File.separator + "AssesmentRecording";
        ASSES_MEDIA_PATH_ZIP = PRAC_APP_ASSES_MEDIA_PATH + File.separator + "Compressed";
        // Set only here. Nothing in this class ever resets it to false.
        isPackageNameInclude = true;
    }

    /**
     * Loads the language properties file into mProperties. It also sets AUDRO_ZIP_URL from
     * SERVER_IP and COURSE_CODE, so COURSE_CODE must be assigned before this is called.
     */
    private void setLangTypeData(LanguageType lanType) {

        // If either value is null, nothing changes: mProperties and AUDRO_ZIP_URL keep their
        // earlier values, and only an error is logged.
        if (lanType != null && mAPRead != null) {
            switch (lanType)

            {
                case English:
                    // English loads no file. It clears any previously loaded language, so
                    // mProperties is null afterwards.
                    mProperties=null;
                    break;
                case Hindi:
                    // Hindi is the only language that also sets COURSE_NAME, taken from the file's
                    // APPNAME key.
                    mProperties = mAPRead.getProperties(HINDI_FPATH);
                    // App Name in Hindi.
                    COURSE_NAME = mProperties.getProperty(Propertykey.APPNAME);
                    break;

                case Kannada:
                    // Asset paths are case-sensitive, and this folder name is lowercase, unlike
                    // the other languages.
                    mProperties=mAPRead.getProperties(KANADA_FPATH);
                    break;
                case Bengali:
                    mProperties = mAPRead.getProperties(BANGLA_FPATH);
                    break;

                case Malayalam:
                    mProperties = mAPRead.getProperties(MALAYALAM_FPATH);
                    break;
                case Tamil :
                    mProperties = mAPRead.getProperties(TAMIL_FPATH);
                    break;

                case Telugu :
                    mProperties = mAPRead.getProperties(TELGU_FPATH);
                    break;


                // Unreachable with the current LanguageType values, since every constant has its
                // own case.
                default:
                    break;

            }

            AUDRO_ZIP_URL = SERVER_IP + "/view/course_data/" + COURSE_CODE;
        } else {
            // The static URL and properties are left unset on this path, so later readers may find
            // them null.
            Log.e("setLangTypeData():", "lanType or mAPRead is null");
        }

    }

}
