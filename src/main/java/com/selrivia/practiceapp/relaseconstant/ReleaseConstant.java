package com.selrivia.practiceapp.relaseconstant;

import javax.crypto.Cipher;

/**
 * Build-time switches and static values read across the app. Language "en" matches neither name
 * the AppConfig constructor accepts, so the English default stays.
 */
public class ReleaseConstant {


	public static int COURSE_DURATION = 60; 

	public static String Static_Licence_Key = "YOUR_LICENCE_KEY";
	/**
	 * Stored as text rather than a boolean, so readers must compare it as a string.
	 */
	public static String SELRIVIA_PROMO_FLAG = "false";   // true = display logo with background image        
	
	/**
	 * This is separate from AppConfig.COURSE_CODE, which takes whatever courseCode the constructor
	 * receives.
	 */
	public static String COURSE_CODE = "CRS-859";
	public static String APP_VERSION = "2";
	
	public final static String LOGFILE_NAME = "English";
	
    /**
     * Chooses the branch of the AppConfig constructor switch, and with it colours and PACKAGEID.
     */
    public static AppConfig.ApplicationType APP_TYPE = AppConfig.ApplicationType.LanApp;

	public static String APPNAME = "Digital English Courses";

	// Constants for admin account register Activity

	public static String PLATFORM = "Android"; // Platform
	public static String DEVICE_ID = "";// Device ID

	public static boolean isB2C = true; /////// IF TRUE THEN CUSTOMER REGISTER ELSE ADMIN ACOUNT REGISTER
	public static boolean isAllUnlock = false; /////////  IF TRUE THEN UNLOCK ALL  ELSE AS PER PAID DETALIS
	public static boolean IS_SKIP_ADD_COUSRSE = false; /////////  SKIP ADD COURSE PAGE ....... WHEN USER IS REGISTRED
	public static String BUY_MSG = "This chapter is locked. To unlock remaining chapters of this course you need to buy this course.";
	public static String BUY_URL = "http://www.publisher-shop.example/index.php?route=product/digital";

	public static boolean SHOW_BUY_OPTION = false; // IF true then show
															// UNLOCK ALL AND
															// ADD COURSE
															// button
	
	    public static boolean FIXED_COURSE_FLAG = true; //////////// TRUE ......... THEN COURSE CODE IS STATIC
		
		///// Else Generate dynamic of app login
		
		
	
	    public static String Language = "en";
	  
	
	
	
	
		public static boolean APP_CONTENT_ENC = false;
		public static boolean MCQ_PRACTICE= false; 
		
		/**
		 * Starts null. Any reader must expect null until it is assigned.
		 */
		public static Cipher mCipher = null;
		public static Cipher mEncCipher;
		public static boolean ShowCategory = false;
		public static boolean isMyCourseVisible = false;

	

}
