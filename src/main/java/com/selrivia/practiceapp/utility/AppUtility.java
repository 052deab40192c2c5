/*
 * Gathers the app's shared helpers: preference storage in the MyPreferences file, bitmap cropping,
 * masking and resizing, share intents with a store fallback, asset copying, recursive removal of
 * chapter folders and database rows, progress and time figures built from tracking rows, and
 * server requests that the AppEngine singleton sends. Database access goes through
 * AppEngine.getInstance(), with where clauses built from toSqlLiteral and numeric list ids passed
 * to getInfoList to pick which list is read. The constructor stores its Context in a static field
 * that several static helpers also read, so an AppUtility must be constructed before static
 * methods such as getChapterListbyTopic, GetCourseByLevel or getNextTopic run. Course-update state
 * lives apart from MyPreferences, as a JSON array under the updates key of the courseUpdate
 * preferences, which updateActiononChapters, delete_SharedPref and update_courseUpdates_Pref read
 * and rewrite.
 */
package com.selrivia.practiceapp.utility;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldCourseParam;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PushAns;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptedParam;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold only a logger of their own; the Context and preferences handle are static, so
 * constructing a second instance replaces the Context used by every caller, instance or static.
 */
public class AppUtility {

    /**
     * Receives everything passed to logError; when it is null, error messages are dropped without
     * notice.
     */
    private LLogger mElogger = null; // LLogger object used to log all
	private boolean initFlag = false;
    private String TAG = null;

    /**
     * Static although it is set by the constructor, so the Context of the most recently
     * constructed instance is the one every method here uses.
     */
    private static Context mContext; // Context passed in the constructor.
	private AppUtility mAppUtility = null;
	public static final String DURAION_MNT = "duration_mnt";
	/**
	 * Name of the preference file that nearly every read and write in this class uses;
	 * course-update data sits in the separate courseUpdate file and the push token in the default
	 * preference file.
	 */
	public static final String MY_PREF = "MyPreferences";
	public static final String SELECEDDAY = "day";
	public static final String SELECTEDTIME = "time";
	public static final String STREAKCOUNT = "streakCount";

	public static final String WEEKID = "WeekId";
	public static final String TIMEID = "TimeId";

	public static JSONArray mComponentList;
	/**
	 * Reassigned to the MyPreferences file at the start of each method that loads or saves through
	 * it, so its value is whatever the last such call fetched; no method relies on it being set
	 * beforehand.
	 */
	public static SharedPreferences mSPreferences;

    /**
     * Constructor used to initialize the mContext
     *
     * @param configContext Input parameter to initialize mContext variable.
     * @param LL            Input parameter to initialize mElogger variable.
     */
    public AppUtility(Context configContext, LLogger LL) {
		// Writing the static field here means any later AppUtility built with another Context
		// changes what the static helpers below see.
		mContext = configContext;
		this.mElogger = LL;
	}

	/***
	 * Shuffle all items of a JSONArray
	 * 
	 * @param ar
	 *            Input JSONArray
	 * @return the shuffled JSONArray
	 */
	public static JSONArray shuffleJsonArray(JSONArray ar) throws JSONException {
		Random rnd = new Random();
		// Shuffles in place with the Fisher–Yates method: walking i down from the last index, each
		// slot swaps with a random index in 0..i, so every order is equally likely. The array
		// passed in is itself changed and also returned. Example with length 3: i=2 picks among
		// 0..2, i=1 among 0..1, and the i=0 pass can only swap a slot with itself.
		for (int i = ar.length() - 1; i >= 0; i--) {
			// Simple swap
			int index = rnd.nextInt(i + 1);
			Object a = ar.get(index);
			ar.put(index, ar.get(i));
			ar.put(i, a);
		}
		return ar;
	}

    /**
     * Whenever call at the event of error
     *
     * @param editMsg Input parameter to log on log file.
     */
	public void logError(String editMsg) {
		// The message is prefixed with a fixed tag and the course name and code from AppConfig,
		// joined by underscores, before the text after a colon.
		if (mElogger != null)
			mElogger.error("APPNAME" + "_"
					+ AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + editMsg);
	}

	/***
	 * Call to save Language Preference in SharedPreferences.
	 * 
	 * @param type
	 */
	public void saveLanguagePreference(AppConfig.LanguageType type) {
		try {
			// Stores the enum constant's name under langType, so the value can be turned back into
			// the enum with valueOf only while that constant keeps its name; a null type is logged
			// as a missing Context.
			if (mContext != null && type != null) {
				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putString("langType", type.name());
				// commit writes synchronously and returns once the file is written, so a read
				// right after this call sees the new value.
				editor.commit();
			} else {
				logError("Inside saveLanguagePreference() : mContext is null");
			}
		} catch (Exception e) {
			logDebug("Inside saveLanguagePreference() Exception : " + e);
		}
	}

	/**
	 * Stores the session count as an int under sCount in MyPreferences; when the Context is
	 * missing only an error is logged and nothing is saved.
	 */
	public void saveSessionCount(int SCount) {
		try {
			if (mContext != null) {
				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putInt("sCount", SCount);
				editor.commit();
			} else {
				logError("Inside saveLanguagePreference() : mContext is null");
			}
		} catch (Exception e) {
			logDebug("Inside saveLanguagePreference() Exception : " + e);
		}
	}

	/**
	 * Call to store the CourseListPref object.
	 * 
	 * @param cListPObj
	 *            : data to store.
	 */
	public void saveCoursePref(CourseListPref cListPObj) {
		try {
			if (mContext != null) {
				// Generate Json string from cListPObj
				ObjectMapper uMapper = new ObjectMapper();
				// Jackson turns the whole CourseListPref into one JSON string kept under
				// cListPObj; getCourseListPrefObj and getCourseListPrefObjStatic read the same key
				// back, so the key and the bean's properties must stay in step across all three.
				String cListStr = uMapper.writeValueAsString(cListPObj);

				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putString("cListPObj", cListStr);

				editor.commit();
			} else {
				logError("Inside saveCoursePref() : mContext is null");
			}
		} catch (Exception e) {
			logError("Inside saveCoursePref() Exception : " + e);
		}
	}

	/**
	 * Call to read CourseListPref object.
	 */
	public CourseListPref getCourseListPrefObj() {
		CourseListPref cListPObj = null;
		try {
			if (mContext != null) {
				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						Context.MODE_PRIVATE);

				// Returns null both when nothing was saved and when parsing fails, since the
				// Jackson exception is caught and only logged; callers must treat null as no
				// preferences.
				String cListStr = mSPreferences.getString("cListPObj", null);
				if (cListStr != null && cListStr.length() > 0) {
					// get the Json string from SharedPreferences and convert it
					// to object
					ObjectMapper uMapper = new ObjectMapper();
					cListPObj = uMapper.readValue(cListStr,
							CourseListPref.class);
				} else {
					logError("Inside getCourseListPrefObj() : cListStr is null");
				}
			} else {
				logError("Inside getCourseListPrefObj() : mContext is null");
			}

		} catch (Exception e) {
			logError("Inside getCourseListPrefObj() Exception : " + e);
		}

		return cListPObj;
	}

	/***
	 * Crop the Un-necessary part of the Bitmap
	 * 
	 * @param bitmapOrig
	 *            Input Bitmap which is required to crop
	 * @param actContext
	 *            Activity Context
	 * @param outWidth
	 *            Output image width
	 * @param outHeight
	 *            Output image height
	 * @return is OutPut Resize Bitmap Image
	 */
	public Bitmap cropImage(Bitmap bitmapOrig, Context actContext,
			int outWidth, int outHeight) {
		// Fills an outWidth by outHeight bitmap with the part of the source that has the output's
		// aspect ratio: the source rectangle from x1,y1 to x2,y2 is drawn scaled across the whole
		// output. It returns null for a null source or when creating or drawing the bitmap fails.
		logDebug("Inside cropImage()");

		if (bitmapOrig == null) {
			logError("Inside cropImage() : bitmapOrig is null.");
			return null;
		}

		Bitmap mOutBitmap = null;
		int x1, x2, y1, y2;
		int wOrg, hOrg;
		int wCut, hCut;
		int wNew, hNew;
		double temp, inRatio, outRatio;

		hOrg = bitmapOrig.getHeight();
		wOrg = bitmapOrig.getWidth();
		x1 = 0;
		y1 = 0;
		x2 = wOrg;
		y2 = hOrg;
		// Both ratios are height over width; comparing them decides whether the source is too tall
		// or too wide for the output shape, and equal ratios keep the full source rectangle.
		inRatio = (double) hOrg / (double) wOrg;
		outRatio = (double) outHeight / (double) outWidth;

		logDebug("Inside cropImage() bitmapOrgHeight : " + hOrg);
		logDebug("Inside cropImage() bitmapOrgWidth : " + wOrg);
		logDebug("Inside cropImage() inRatio : " + inRatio);
		logDebug("Inside cropImage() outRatio : " + outRatio);
		if (inRatio > outRatio) // Height
		{
			// Source too tall: the full width is kept with a band of height width times outRatio,
			// starting a quarter of the excess from the top so three quarters are trimmed below.
			// Example: 1000 wide by 2000 high into 500x500 gives hNew 1000, hCut 1000, y1 250 and
			// y2 1250.
			temp = wOrg * outRatio;
			hNew = (int) temp;
			hCut = hOrg - hNew;
			y1 = hCut / 4;
			y2 = y1 + hNew;

			logDebug("Inside cropImage() outRatio* : " + outRatio);
			logDebug("Inside cropImage() x2 : " + x2);
			logDebug("Inside cropImage() temp : " + temp);
			logDebug("Inside cropImage() hNew : " + hNew);
			logDebug("Inside cropImage() y2 : " + y2);
			logDebug("Inside cropImage() hCut : " + hCut);
			logDebug("Inside cropImage() y1 : " + y1);
			logDebug("Inside cropImage() y2 : " + y2);
		} else if (inRatio < outRatio) // Width
		{
			// Source too wide: the full height is kept with a centred band of width height divided
			// by outRatio. Example: 2000 wide by 1000 high into 500x500 gives wNew 1000, wCut
			// 1000, x1 500 and x2 1500.
			temp = hOrg / outRatio;
			wNew = (int) temp;
			wCut = wOrg - wNew;
			x1 = wCut / 2;
			x2 = x1 + wNew;

			logDebug("Inside cropImage() outRatio/ : " + outRatio);
			logDebug("Inside cropImage() y2 : " + y2);
			logDebug("Inside cropImage() temp : " + temp);
			logDebug("Inside cropImage() wNew : " + wNew);
			logDebug("Inside cropImage() wCut : " + wCut);
			logDebug("Inside cropImage() x1 : " + x1);
			logDebug("Inside cropImage() x2 : " + x2);
		} else
		{
			// Same ratio, no need to crop
		}

		Paint paint = new Paint();
		// Filtering smooths the scaling drawBitmap performs whenever the kept band and the output
		// differ in size.
		paint.setFilterBitmap(true);

		try {
			mOutBitmap = Bitmap.createBitmap(outWidth, outHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mOutBitmap);
			// The destination rectangle covers the whole new bitmap, so the kept band is stretched
			// or shrunk to exactly outWidth by outHeight.
			canvas.drawBitmap(bitmapOrig, new Rect(x1, y1, x2, y2),
					new Rect(0, 0, outWidth, outHeight), paint);
		} catch (Exception e) {
			logError("Inside cropImage() Exception : " + e);
		}

		logDebug("Exit cropImage()");
		return mOutBitmap;
	}

	/***
	 * convert the input bit-map to circular bitmap
	 * 
	 * @param bitmap
	 *            Source Bitmap.
	 * @return is Circular Output Bitmap.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap) {
		logDebug("Inside getCircularBitmap()");

		// The output is a square whose side is the shorter source edge; the circle is painted
		// first and SRC_IN then keeps source pixels only where the circle is opaque, leaving the
		// four corners transparent. A null bitmap is not checked and throws here.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float r;

		logDebug("Inside getCircularBitmap() width :" + width);
		logDebug("Inside getCircularBitmap() height : " + height);

		Bitmap output;
		if (width > height) {
			output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
		} else {
			output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		// Source and destination rectangles are both the full source size, so the image is drawn
		// unscaled from the top-left and anything beyond the square is cut off; a 300 by 200
		// source keeps its left 200 columns.
		final Rect rect = new Rect(0, 0, width, height);

		if (width > height) {
			// Integer division happens before the float assignment, so an odd side of 201 gives a
			// radius of 100.0, not 100.5.
			r = height / 2;
		} else {
			r = width / 2;
		}

		logDebug("Inside getCircularBitmap() r : " + r);

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent so only the circle drawn next counts as the
		// mask.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawCircle(r, r, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		logDebug("Exit getCircularBitmap()");
		return output;
	}

	/***
	 * Use for share some information on FaceBook.
	 * 
	 * @param msg
	 *            Message body.
	 */
	public void shareViaFb(String msg) {
		// Sends plain text straight to one named app package; when that app is not installed the
		// start throws and installApp opens its store page instead. The same flow is used by the
		// other share methods below.
		logDebug("Inside shareViaFb()");

		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// Needed because mContext may be an application Context, and starting an activity from
			// outside an Activity requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.facebook.katana");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");

			intent.putExtra(Intent.EXTRA_TEXT, msg);

			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaFb() Exception : " + e);
			installApp("com.facebook.katana");
		} catch (Exception e) {
			logError("Inside shareViaFb() Exception : " + e);
			installApp("com.facebook.katana");
		}

		logDebug("Inside shareViaFb()");
	}

	/***
	 * Use for share some information on Google Plus.
	 * 
	 * @param subject
	 *            Subject
	 * @param msg
	 *            Message Body.
	 */
	public void shareViaGPlus(String subject, String msg) {
		// Same flow as shareViaFb, with the subject also passed as EXTRA_SUBJECT so apps that show
		// a title can use it.
		logDebug("Inside shareViaGPlus()");

		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.google.android.apps.plus");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, msg);

			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaGPlus() Exception : " + e);
			installApp("com.google.android.apps.plus");
		} catch (Exception e) {
			logError("Inside shareViaGPlus() Exception : " + e);
			installApp("com.google.android.apps.plus");
		}

		logDebug("Inside shareViaGPlus()");
	}

	/***
	 * Use for share some information on Google Gmail.
	 * 
	 * @param subject
	 *            Subject
	 * @param msg
	 *            Message Body.
	 */
	public void shareViaGmail(String subject, String msg) {
		// Same flow again, aimed at the mail app's package; subject and text become the draft's
		// subject and body as far as that app uses them.
		logDebug("Inside shareViaGmail()");

		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.google.android.gm");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, msg);

			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaGmail() Exception : " + e);
			installApp("com.google.android.gm");
		} catch (Exception e) {
			logError("Inside shareViaGmail() Exception : " + e);
			installApp("com.google.android.gm");
		}

		logDebug("Inside shareViaGmail()");
	}

	/***
	 * Use for share some information on Twitter.
	 * 
	 * @param subject
	 *            Subject
	 * @param msg
	 *            Message Body
	 */
	public void shareViaTwitter(String subject, String msg) {
		// Same flow as the other share methods, for the Twitter package, with both subject and
		// message attached.
		logDebug("Inside shareViaTwitter()");

		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.twitter.android");
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, msg);

			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaTwitter() Exception : " + e);
			installApp("com.twitter.android");
		} catch (Exception e) {
			logError("Inside shareViaTwitter() Exception : " + e);
			installApp("com.twitter.android");
		}

		logDebug("Inside shareViaTwitter()");
	}

	/***
	 * Use for share some information on Whatsapp.
	 * 
	 * @param type
	 *            Value are like '0' - only text sharing, '1' - text and Image
	 *            sharing
	 * @param msg
	 *            Message body
	 * @param imagePath
	 *            Image Uri
	 */
	public void shareViaWhatsapp(final int type, String msg, Uri imagePath) {
		// The package and the new-task flag are set before the switch so both sharing modes share
		// them.
		logDebug("Inside shareViaWhatsapp()");
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage("com.whatsapp");

		try {
			switch (type) {
			case 0:
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, msg);
				break;

			case 1:

				// Image mode sends the Uri as EXTRA_STREAM and grants read permission, so the
				// receiving app can open a content Uri it does not own; the text travels along
				// with it.
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_TEXT, msg);
				intent.putExtra(Intent.EXTRA_STREAM, imagePath);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				break;

			// Any other type leaves the intent without a MIME type or extras, and it is still
			// started.
			default:
				break;
			}

			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaWhatsapp() Exception : " + e);
			installApp("com.whatsapp");
		} catch (Exception e) {
			logError("Inside shareViaWhatsapp() Exception : " + e);
			installApp("com.whatsapp");
		}

		logDebug("Inside shareViaWhatsapp()");
	}

	/***
	 * Use for navigate THE GOOGLE PLAY, when user try to share some information
	 * and that app is not present in the device.
	 * 
	 * @param packageName
	 *            App packageName.
	 */
	private void installApp(final String packageName) {
		logDebug("Inside installApp()");
		try {
			// First tries the market scheme, which a store app handles; if no activity takes it,
			// the https store page is opened in whatever handles web links, and a second failure
			// is only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			logDebug("Inside installApp() ActivityNotFoundException  : " + anfe);
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (Exception e) {
				logDebug("Inside installApp() Exception  : " + e);
			}
		}

		logDebug("Inside installApp()");
	}

	/**
	 * Call to copy the asset named like the output file to external sd card.
	 * 
	 * @param inputPath
	 *            asset folder to search
	 * @param outputPath
	 *            destination file path
	 */
	public void dataCopyAssetToSDCard(String inputPath, String outputPath) {

		// Looks in inputPath for assets whose names match the output file's name ignoring case and
		// copies each match to outputPath, then reports eResp through BaseUI.notifyUI. Codes: 100
		// after a copy, -10000 on any listing, copy or close failure; when no asset matches, eResp
		// keeps the code it was created with.
		logDebug("Inside dataCopyAssetToSDCard()");

		EngineResponse eResp = new EngineResponse();
		AssetManager aManager = mContext.getAssets();
		InputStream mIStream = null;
		OutputStream mOStream = null;
		// Only the last segment of outputPath is matched, so an outputPath ending in Data.zip
		// copies an asset named data.zip from inputPath.
		File oStream = new File(outputPath);
		String fName = oStream.getName();

		logDebug("Inside dataCopyAssetToSDCard() fName : " + fName);

		try {
			String fileList[] = aManager.list(inputPath);

			for (String aFile : fileList) {
				if (aFile.equalsIgnoreCase(fName)) {
					try {
						// An empty inputPath means the asset root, where no separator may be put
						// in front of the file name.
						String inPath = inputPath.length() > 0 ? inputPath + File.separator : "";
						mIStream = aManager.open(inPath + aFile);
						mOStream = new FileOutputStream(oStream);
						// fileCopy reports failure as false; its streams are still closed in the
						// finally block below.
						if (fileCopy(mIStream, mOStream) == false) {
							eResp.respCode = -10000;
						} else // File copy successfully
						{
							eResp.respCode = 100;
						}
					} catch (IOException e) {
						logError("Inside dataCopyAssetToSDCard() Failed to copy asset file : IOException : "
								+ e + " filename : " + aFile);
						eResp.respCode = -10000;
					} finally {
						// Closing sits in finally so a failed copy still releases both streams; a
						// close error after a successful copy turns the code back to -10000.
						if (mIStream != null) {
							try {
								mIStream.close();
							} catch (IOException e) {
								logError("Inside dataCopyAssetToSDCard() mIStream : IOException : "
										+ e);
								eResp.respCode = -10000;
							}
						}

						if (mOStream != null) {
							try {
								mOStream.close();
							} catch (IOException e) {
								logError("Inside dataCopyAssetToSDCard() mOStream : IOException : "
										+ e);
								eResp.respCode = -10000;
							}
						}

						// Cleared so that a later match opens fresh streams and the finally block
						// of that pass does not close these again.
						mIStream = null;
						mOStream = null;
					}
				}
			}
		} catch (IOException e) {
			// Listing the asset folder failed, so no file was copied and the UI is still notified
			// with the failure code.
			logError("Inside dataCopyAssetToSDCard() IOException : " + e);
			eResp.respCode = -10000;
		}

		// Notify UI
		BaseUI.notifyUI(9, -1, eResp);
		logDebug("Exit dataCopyAssetToSDCard()");
	}

	/**
	 * Call to copy inputstream data to outputstream.
	 * 
	 * @param mIStream
	 * @param mOStream
	 * @return true: successful, false otherwise
	 */
	private boolean fileCopy(InputStream mIStream, OutputStream mOStream) {
		// Copies until read returns -1; neither stream is flushed or closed here, so the caller
		// owns both. Null streams return false at once, and any exception stops with false,
		// leaving a partial output file behind.
		logDebug("Inside fileCopy()");
		boolean mReturn = true;
		int read = 0;

		if (mIStream == null || mOStream == null) {
			logError("Inside fileCopy() : mIStream or mOStream obj is null.");
			return false;
		}

		// A 1 KB buffer: each loop pass writes exactly as many bytes as the read returned, so the
		// last short chunk is not padded.
		byte[] buffer = new byte[1024];
		try {

			while ((read = mIStream.read(buffer)) != -1) {
				mOStream.write(buffer, 0, read);
			}
		} catch (Exception e) {
			mReturn = false;
			logError("Inside fileCopy() Exception : " + e);
		}

		logDebug("Exit fileCopy()");
		return mReturn;
	}

	/**
	 * Call to calculate and return the internal sd available size.
	 * 
	 * @return : Returns available internal sd size
	 */
	@SuppressWarnings("deprecation")
	public double getInternalSdSize() {

		// Reports free space on external storage. The block count is cast to double before
		// multiplying, so large counts times block size cannot overflow int.
		double mFreeSpace = 0.0;

		logDebug("Exit getInternalSdSize()");
		try {
			// Get Environment Directory
			File mEnvDir = Environment.getExternalStorageDirectory();

			// Initialize StatFs with Memory file path
			StatFs mStat = new StatFs(mEnvDir.getPath());

			// Get free Internal Storage in KB
			mFreeSpace = ((double) mStat.getAvailableBlocks() * mStat
					.getBlockSize()) / (1024);
			// Dividing by 1024 above and multiplying here cancel, so the returned value is in
			// bytes: 1000 free blocks of 4096 bytes give 4096000.0. Any failure leaves 0.0.
			mFreeSpace = mFreeSpace * 1024;
		} catch (Exception e) {
			logError("Inside getInternalSdSize() : " + e);
		}

		logDebug("Exit getInternalSdSize()");
		return mFreeSpace;
	}

	/**
	 * Call to delete directory recursively
	 * 
	 * @param mDir
	 *            : folder to delete
	 * @return : true if deleted None-zero value
	 */
	public boolean deleteDirectory(File mDir) {
		// Deletes children depth first, then the directory itself; the return value is only the
		// result of that last delete, so a child that could not be removed makes it false.
		logDebug("Inside deleteDirectory()");

		// A null argument counts as already deleted and returns true without touching storage.
		if (mDir == null) {
			logError("Inside deleteDirectory() : path is null.");
			return true;
		}

		try {
			if (mDir.exists()) {
				File[] files = mDir.listFiles();
				// listFiles returns null for a path that is not a readable directory; this returns
				// true without deleting anything.
				if (files == null) {
					return true;
				}

				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						// The child's result is ignored here; any failure shows later as the
						// parent's delete returning false.
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		} catch (Exception e) {
			logError("Inside deleteDirectory() : " + e);
		}

		logDebug("Inside deleteDirectory()");
		// For a path that does not exist, delete returns false, so the method reports false even
		// though nothing was left.
		return (mDir.delete());
	}

	/**
	 * Deleting the assessment.
	 * 
	 * @return
	 */
	public boolean deleteAssisment(String courseEdgeid) {
		// Removes a downloaded assessment: the catalog content row's data is a folder name under
		// PRAC_APP_COURSE_DIR_PATH, and the row goes only after the folder is fully removed, so a
		// failed delete keeps the row pointing at what remains.
		AppEngine aEngine = AppEngine.getInstance();
		// The same quoted clause is reused for the row delete, so the lookup and the delete always
		// match the same rows.
		String mWhereClause = "catContEdgeID = " + toSqlLiteral(courseEdgeid);
		// 4 : catalog content list
		ArrayList<BaseBean> mCList = aEngine.getInfoList(4, mWhereClause);
		if (mCList != null && mCList.size() > 0) {
			CatLogContentBean mCatLogContentBean = (CatLogContentBean) mCList
					.get(0);
			String strExternalPath = AppConfig.PRAC_APP_COURSE_DIR_PATH
					+ mCatLogContentBean.getData();

			File mCPathFile = new File(strExternalPath);
			if (mCPathFile.exists()) {
				if (deleteDirectory(mCPathFile)) {
					aEngine.deleteRow(DeviceTableType.CatLogContentTable,
							mWhereClause, null);
				}

			}
		}
		// Returns true whatever happened, including when no row or folder was found.
		return true;
	}

	/***
	 * This is used for deleting scenario chapter data also scenario table data.
	 * 
	 * @return Return boolean type.
	 */
	public boolean deleteChapter(String scnDirPath, String chapterEdgeId,
			int type) {
		// scenario type. Values are like:
		// 0 --> scenario zip download time.
		// 2 --> Auto update assessment time.

		switch (type) {
		// Both supported types run the database cleanup before removing the folder; any other type
		// does nothing, and the method returns true in every case.
		case 0: // scenario zip download time.
			deleteChapterContentfromDB(chapterEdgeId, 0);
			deleteDirectory(new File(scnDirPath));
			break;
		// Type 2 also removes the scenario, tracking and score rows inside
		// deleteChapterContentfromDB, not just the exercise content.
		case 2: // Auto update assessment time.
			deleteChapterContentfromDB(chapterEdgeId, 2);
			deleteDirectory(new File(scnDirPath));
			break;
		default:
			break;
		}
		return true;
	}

	/***
	 * Use for deleting the chapter content data from the database, at this time
	 * some chapter table data will deleted and some as per need they should be
	 * deleted(chapter db data, tracking info etc.).
	 * 
	 * @param scnEdgeId
	 *            scenario edgeId, which is treated as chapterEdgeId
	 * @param type
	 *            values are like: 0 --> scenario zip download time. 2 --> Auto
	 *            update assessment time (also deletes scenario, tracking and
	 *            score rows).
	 */
	private void deleteChapterContentfromDB(String scnEdgeId, int type) {
		// Walks every exercise row of the scenario and removes the rows that hang from it by
		// category: type 6 exercises own a conversation tree, type 7 own ActiviyTable rows, and
		// type 8 own practice items that are each cleaned by their own type before the practice
		// row itself goes. Failed single deletes are logged and the walk carries on.
		AppEngine aEngine = AppEngine.getInstance();
		EngineResponse eResp = new EngineResponse();

		try {
			// A null id skips all deletes; the error code set below is not returned to any caller.
			if (scnEdgeId != null) {
				ArrayList<BaseBean> mExList = null;
				String mWhereClause = null;

				mWhereClause = "scnEdgeID = " + toSqlLiteral(scnEdgeId);
				// 8 : exercise list
				mExList = aEngine.getInfoList(8, mWhereClause);
				// With no exercise rows nothing inside the loop runs, but the type 2 scenario,
				// tracking and score deletes below still happen.
				if (mExList != null && mExList.size() > 0) {
					int listLength = mExList.size();

					for (int i = 0; i < listLength; i++) {
						ExerciseBean mExBean = (ExerciseBean) mExList.get(i);

						if (mExBean != null) {
							// Unlisted exercise types only lose their exercise row after the
							// switch.
							switch (mExBean.getCatType()) {
							case 6:
								mWhereClause = null;
								String[] selectionArgs = new String[] { mExBean
										.getExEdgeID() };
								// arg is produced by getNewArguments from selectionArgs and
								// spliced into each in (...) list, while selectionArgs itself is
								// passed alongside to every delete.
								String arg = AppEngine.mDatabase
										.getNewArguments(selectionArgs);
								// Order matters: text segments are found through QuestionTable and
								// AnswerTable, and those through ConversationTable, so each child
								// goes before the rows its subquery joins on; removing
								// ConversationTable first would leave the later subqueries
								// matching nothing and the deeper rows orphaned.
								mWhereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ arg + ")))";
								if (!aEngine.deleteRow(
										DeviceTableType.TextSegmentTable,
										mWhereClause, selectionArgs)) {
									logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
								}
								mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ arg + "))";
								if (!aEngine.deleteRow(
										DeviceTableType.QuestionTable,
										mWhereClause, selectionArgs)) {
									logError("Inside deleteCourse() : QuestionTable data not deleted.");
								}

								// Answer text is removed before AnswerTable for the same reason
								// question text went before QuestionTable.
								mWhereClause = "textID in (select textID from AnswerTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ arg + ")))";
								aEngine.deleteRow(
										DeviceTableType.TextSegmentTable,
										mWhereClause, selectionArgs);

								mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ arg + "))";
								if (!aEngine.deleteRow(
										DeviceTableType.AnswerTable,
										mWhereClause, selectionArgs)) {
									logError("Inside deleteCourse() : AnswerTable data not deleted.");
								}
								// ConversationTable goes last in this chain because every earlier
								// subquery selects through it.
								mWhereClause = "pracEdgeID in (" + arg + ")";
								if (!aEngine.deleteRow(
										DeviceTableType.ConversationTable,
										mWhereClause, selectionArgs)) {
									logError("Inside deleteCourse() : ConversationTable data not deleted.");
								}
								break;

							case 7:
								// For type 7 the exercise's own edge id is matched against the
								// scnEdgeID column of ActiviyTable.
								mWhereClause = "scnEdgeID = "
										+ toSqlLiteral(mExBean.getExEdgeID());
								if (!aEngine
										.deleteRow(
												DeviceTableType.ActiviyTable,
												mWhereClause, null)) {
									logError("Inside deleteCourse() : ActiviyTable data not deleted.");
								}
								break;

							case 8:
								// Delete every practice item of the exercise
								// together with its related rows.
								// 10 : practice list
								ArrayList<BaseBean> mPList = aEngine.getInfoList(
										10,
										"exEdgeID = "
												+ toSqlLiteral(mExBean.getExEdgeID()));
								// Without practice rows only the error is logged; the exercise row
								// is still deleted after the switch.
								if (mPList != null && mPList.size() > 0) {
									int listPractice = mPList.size();

									for (int j = 0; j < listPractice; j++) {
										PracticeBean mPBean = (PracticeBean) mPList
												.get(j);

										if (mPBean != null) {
											switch (mPBean.getCatType()) {
											// Type 8 practice items own a conversation tree keyed
											// by the practice edge id, removed in the same
											// child-first order as for type 6 exercises.
											case 8:
												selectionArgs = new String[] { mPBean
														.getPracEdgeID() };
												arg = AppEngine.mDatabase
														.getNewArguments(selectionArgs);
												mWhereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + ")))";
												
												if (!aEngine
														.deleteRow(
																DeviceTableType.TextSegmentTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
												}

												mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + "))";
												if (!aEngine
														.deleteRow(
																DeviceTableType.QuestionTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : QuestionTable data not deleted.");
												}

												mWhereClause = "textID in (select textID from AnswerTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + ")))";
												aEngine.deleteRow(
														DeviceTableType.TextSegmentTable,
														mWhereClause,
														selectionArgs);

												mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + "))";
												if (!aEngine
														.deleteRow(
																DeviceTableType.AnswerTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : AnswerTable data not deleted.");
												}

												mWhereClause = "pracEdgeID in ("
														+ arg + ")";
												if (!aEngine
														.deleteRow(
																DeviceTableType.ConversationTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : ConversationTable data not deleted.");
												}
												break;

											case 10:
												String[] selArgs = new String[] { mPBean
														.getPracEdgeID() };

												// Vocabulary words are matched by the practice edge
												// id in their edgeID column.
												mWhereClause = "edgeID = "
														+ toSqlLiteral(mPBean.getPracEdgeID());
												if (!aEngine.deleteRow(
														DeviceTableType.VocabWordTable,
														mWhereClause, null)) {
													logError("Inside deleteCourse() : VocabularyTable data not deleted.");
												}
												break;
												
											case 22:
												// Type 22 keeps its data in MyPreferences under the
												// practice edge id followed by _Games, so only that
												// key is removed and no table is touched.
												SharedPreferences.Editor editor = mContext.getSharedPreferences(MY_PREF,
														Context.MODE_PRIVATE).edit();
												editor.remove(mPBean.getPracEdgeID()+"_"+"Games");
												editor.commit();
												break;
												
											// Type 26 uses the same conversation cleanup as type
											// 8.
											case 26:

												selectionArgs = new String[] { mPBean
														.getPracEdgeID() };
												arg = AppEngine.mDatabase
														.getNewArguments(selectionArgs);
												mWhereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + ")))";
												if (!aEngine
														.deleteRow(
																DeviceTableType.TextSegmentTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
												}

												mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + "))";
												if (!aEngine
														.deleteRow(
																DeviceTableType.QuestionTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : QuestionTable data not deleted.");
												}

												mWhereClause = "textID in (select textID from AnswerTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + ")))";
												aEngine.deleteRow(
														DeviceTableType.TextSegmentTable,
														mWhereClause,
														selectionArgs);

												mWhereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ arg + "))";
												if (!aEngine
														.deleteRow(
																DeviceTableType.AnswerTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : AnswerTable data not deleted.");
												}

												mWhereClause = "pracEdgeID in ("
														+ arg + ")";
												if (!aEngine
														.deleteRow(
																DeviceTableType.ConversationTable,
																mWhereClause,
																selectionArgs)) {
													logError("Inside deleteCourse() : ConversationTable data not deleted.");
												}
												break;
											default:
												break;
											}

										} // mPBean != null

										// Runs for every practice item whatever its type, after
										// its type-specific rows are gone.
										mWhereClause = "pracEdgeID = "
												+ toSqlLiteral(mPBean.getPracEdgeID());
										if (!aEngine.deleteRow(
												DeviceTableType.PracticeTable,
												mWhereClause, null)) {
											logError("Inside deleteCourse() : PracticeTable data not deleted.");
										}

									}// End For loop
								} else {
									logError("Inside deleteCourse() : mPList is null.");
								}
								break;
							default:
								break;
							}

						}// End mExBean

						// The exercise row is removed last so its children could still be looked
						// up by its id above.
						mWhereClause = "exEdgeID = "
								+ toSqlLiteral(mExBean.getExEdgeID());
						if (!aEngine.deleteRow(DeviceTableType.ExerciseTable,
								mWhereClause, null)) {
							logError("Inside deleteCourse() : ExerciseTable data not deleted.");
						}

					}// End For loop
				} else {
					logError("Inside deleteCourse() : mExList is null.");
				}

				if (type == 2) // Auto update assessment time.
				{
					// Only the auto-update path also removes the scenario row itself, together
					// with its tracking and score rows.
					mWhereClause = "scnEdgeID = " + toSqlLiteral(scnEdgeId);
					if (!aEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate,
							mWhereClause, null)) {
						logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
					}

					// Tracking rows are matched by scenarioID here and limited to the current
					// licence key, so rows of other packages survive.
					mWhereClause = "scenarioID = " + toSqlLiteral(scnEdgeId)
							+ " AND package_code = \""
							+ ReleaseConstant.Static_Licence_Key + "\"";
					if (!aEngine.deleteRow(DeviceTableType.TrackingTable,
							mWhereClause, null)) {
						logError("Inside deleteCourse() : TrackingTable data not deleted.");
					}

					mWhereClause = "scnEdgeID = " + toSqlLiteral(scnEdgeId);
					if (!aEngine.deleteRow(DeviceTableType.ScnScoreTable,
							mWhereClause, null)) {
						logError("Inside deleteCourse() : Chapter Course data not deleted.");
					}
				}
			} else {
				logError("Inside deleteCourse() : ccode is null.");
				eResp.respCode = -10001;
			}
		} catch (Exception e) {
			logError("Inside deleteCourse() Exception : " + e);
		}
	}

	/***
	 * Download chapter data from server.
	 * 
	 * @param bCode
	 *            Course id
	 * @param sceEdgeId
	 *            Course edge id.
	 */
	public void downloadChapterContent(String bCode, String sceEdgeId) {
		// Builds a getChapterMultiComponent request for one chapter of one course and hands it to
		// AppEngine; any reply arrives through AppEngine rather than as a return value.
		AppEngine aEngine = AppEngine.getInstance();
		AudroChapterDldCourseParam bBean = new AudroChapterDldCourseParam();
		bBean.setCourse_code(bCode);
		bBean.setEdge_id(sceEdgeId);

		AudroChapterDldReq vDownlodBean = new AudroChapterDldReq();
		vDownlodBean.setParam(bBean);
		vDownlodBean.setDecree("getChapterMultiComponent");

		SharedPreferences share = mContext.getSharedPreferences(MY_PREF,
				Context.MODE_PRIVATE);
		// An empty string is sent as the token when none has been stored yet.
		String mTokenId = share.getString("token", "");

		vDownlodBean.setToken(mTokenId);
		aEngine.chapterContentDld(vDownlodBean);

	}

	/*
	 * Call to get chapter directory path based on input scenario edge id.
	 * 
	 * @param scnEdgeId - Scenario edge id to search
	 * 
	 * @return chapter path if it exists on storage, empty string otherwise
	 */
	public String getChapterDir(String scnEdgeId) {
		// Resolves a scenario's folder from its data column under SDCARD_ROOTPATH and returns the
		// full path only when it exists; no row, a null or empty data value, or a missing folder
		// all give an empty string. Example: data ch12 gives SDCARD_ROOTPATH followed by ch12 if
		// that folder is present.
		String mChapterDir = "", mScnCondition = "";
		AppEngine aEngine = AppEngine.getInstance();
		ArrayList<BaseBean> mScnList = null;
		ScenarioBean mScnBean = null;
		String mChapterPath = "";
		File mFileList = null;

		mScnCondition = "scnEdgeID = " + toSqlLiteral(scnEdgeId);

		// 7 : scenario list
		mScnList = aEngine.getInfoList(7, mScnCondition);

		if (mScnList != null && mScnList.size() > 0) {
			mScnBean = (ScenarioBean) mScnList.get(0);

			if (mScnBean != null) {
				mChapterDir = mScnBean.getData();

				if (mChapterDir != null) {
					if (mChapterDir.equals("") == false) {
						mChapterPath = AppConfig.SDCARD_ROOTPATH
								+ mChapterDir;
						logDebug("Inside chkScnData() : chapterPath : "
								+ mChapterPath);
						mFileList = new File(mChapterPath);

						if (mFileList.exists() == false) {
							mChapterPath = "";
						}
					} else {
						mChapterPath = "";
					}
				} else {
					mChapterPath = "";
				}
			} else {
				mChapterPath = "";
				logError("Inside chkPurchase() : mScnBean is null.");
			}
		} else {
			mChapterPath = "";
			logError("Inside chkPurchase() : mScnList is null.");
		}

		return mChapterPath;
	}

	/***
	 * Use for fitting the bitmap image in particular device display and get
	 * height and width of that scaled bitmap.
	 * 
	 * @param bmpWidth
	 *            Bitmap image width
	 * @param bmpHeight
	 *            Bitmap image height.
	 * @param targetWidth
	 *            target compared with the bitmap height
	 * @param targetHeight
	 *            target compared with the bitmap width
	 * @return Json Bean.
	 */
	public JSONObject scaledDimensions(int bmpWidth, int bmpHeight,
			int targetWidth, int targetHeight) {

		// Picks the smaller of two scale factors so the result fits both limits while keeping the
		// aspect ratio. targetWidth is divided by bmpHeight and targetHeight by bmpWidth, so
		// callers pass the limits crossed, as ResizeBitmap does.
		JSONObject dimensions = new JSONObject();
		float bmpRatio = 0;
		float targetRatio = 0;
		float ratio = 0;
		int newWidth = 0;
		int newHeight = 0;

		// Example: a 2000 by 1000 bitmap with targetWidth 1920 and targetHeight 1080 gives
		// 1920/1000 = 1.92 here and 1080/2000 = 0.54 next.
		bmpRatio = targetWidth / (float) bmpHeight;
		targetRatio = targetHeight / (float) bmpWidth;

		// The smaller factor wins, so with 1.92 and 0.54 the result is 1080 by 540.
		if (bmpRatio > targetRatio) {
			ratio = targetRatio;
		} else {
			ratio = bmpRatio;
		}

		// Math.round rounds halves up, so a scaled size of 540.5 becomes 541.
		newWidth = Math.round(ratio * (float) bmpWidth);
		newHeight = Math.round(ratio * (float) bmpHeight);

		try {
			dimensions.put("width", newWidth);
			dimensions.put("height", newHeight);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dimensions;
	}

	/***
	 * Use for update scenario data , once auto update completed.
	 * 
	 * @param courseCode
	 *            course Id
	 */
	public void updateActiononChapters(String courseCode) {
		// Applies a stored update for one course. The updates JSON is read as an array of courses
		// with course_code, edgeId, version and chapters, each chapter carrying edgeId and action.
		// The stored JSON itself is not changed here; delete_SharedPref removes the entry
		// afterwards.
		SharedPreferences s_pref = mContext.getSharedPreferences(
				"courseUpdate", Context.MODE_PRIVATE);
		AppEngine aEngine = AppEngine.getInstance();
		String updates = s_pref.getString("updates", "");
		// An empty value means no update is pending, and nothing is read or changed.
		if (!updates.equals("")) {
			try {
				JSONArray courses = new JSONArray(updates);
				for (int i = 0; i < courses.length(); i++) {
					JSONObject course = (JSONObject) courses.get(i);
					String tempCourseCode = course.getString("course_code");
					if (tempCourseCode.equals(courseCode)) {
						JSONArray chapters = course.getJSONArray("chapters");
						for (int j = 0; j < chapters.length(); j++) {
							ArrayList<BaseBean> dbBeans = new ArrayList<BaseBean>();
							JSONObject cObj = (JSONObject) chapters.get(j);
							String action = cObj.get("action").toString();
							System.out.println("");
							// Action 3 removes the chapter: the id is first tried as a scenario
							// and, only when no scenario row exists, as a catalog content entry,
							// which is deleted through deleteAssisment.
							if (action.equals("3")) {
								ArrayList<BaseBean> mSCList = null;
								mSCList = aEngine.getInfoList(
										7,
										"scnEdgeID = "
												+ toSqlLiteral(cObj.get("edgeId")));
								if (mSCList != null && mSCList.size() > 0) {
									ScenarioBean mSCBean = (ScenarioBean) mSCList
											.get(0);
									String mChapterPath = AppConfig.SDCARD_ROOTPATH
											+ mSCBean.getData();
									// Type 2 cleanup removes the scenario, tracking and score rows
									// together with the chapter folder.
									deleteChapter(mChapterPath,
											mSCBean.getScnEdgeID(), 2);
								} else {
									mSCList = null;
									mSCList = aEngine.getInfoList(
											4,
											"catContEdgeID = "
													+ toSqlLiteral(cObj.get("edgeId")));

									if (mSCList != null && mSCList.size() > 0) {
										deleteAssisment(cObj.get("edgeId")
												.toString());
									}
								}
							} else {
								String condition = "scnEdgeID = "
										+ toSqlLiteral(cObj.get("edgeId"));
								ArrayList<BaseBean> mSCList = aEngine
										.getInfoList(
												7,
												condition);
								if (mSCList != null && mSCList.size() > 0) {
									ScenarioBean mSCBean = (ScenarioBean) mSCList
											.get(0);
									// Any other action is written into the scenario row, or into
									// the catalog content row when no scenario matches, and stored
									// with the same condition.
									mSCBean.setAction(action);
									dbBeans.add(mSCBean);
									aEngine.updateRow(
											DeviceTableType.ScenarioTable_UPdate,
											dbBeans, condition, null);
								} else {
									mSCList = null;

									condition = "catContEdgeID = "
											+ toSqlLiteral(cObj.get("edgeId"));
									mSCList = aEngine
											.getInfoList(
													4,
													condition);
									if (mSCList != null && mSCList.size() > 0) {
										CatLogContentBean mCatLogContentBean = (CatLogContentBean) mSCList
												.get(0);
										mCatLogContentBean.setAction(action);
										dbBeans.add(mCatLogContentBean);

										aEngine.updateRow(
												DeviceTableType.CatLogContentTable,
												dbBeans, condition, null);
									}
								}
							}
						}
						// Runs once per matching course after all its chapters; any parse or
						// lookup failure jumps to the outer catch, which prints the message and
						// skips the rest.
						String condition = "cEdgeID = "
								+ toSqlLiteral(course.get("edgeId").toString());
						// 2 : course list
						ArrayList<BaseBean> list = aEngine.getInfoList(
								2, condition);
						CourseBean cBean = (CourseBean) list.get(0);
						// The version string must parse as an int; the course row then takes it as
						// its current version.
						cBean.setCurrentVersion(Integer.parseInt(course
								.getString("version")));
						// Action 0 marks the course as having no pending update.
						cBean.setAction("0");
						ArrayList<BaseBean> cBeanList = new ArrayList<BaseBean>();
						cBeanList.add(cBean);

						aEngine.updateRow(DeviceTableType.CourseTable_UPdate,
								cBeanList, condition, null);
					}
				}
			} catch (Exception e) {
				String s = e.getMessage();
				System.out.println(s);
			}
		}
	}

	/**
	 * Call to remove course from local S_Prefences
	 * 
	 * @param courseCode
	 */
	public void delete_SharedPref(String courseCode) {
		// Rewrites the updates array without the entries whose course_code equals courseCode;
		// other entries keep their order. An empty stored value writes nothing, and a parse
		// failure is printed and leaves the stored value untouched.
		SharedPreferences s_pref = mContext.getSharedPreferences(
				"courseUpdate", Context.MODE_PRIVATE);
		String updates = s_pref.getString("updates", "");
		if (updates != null && !updates.equals("")) {
			try {
				JSONArray courses = new JSONArray(updates);
				JSONArray updatedCourses = new JSONArray();
				for (int i = 0; i < courses.length(); i++) {
					JSONObject course = (JSONObject) courses.get(i);
					if (!course.get("course_code").equals(courseCode)) {
						updatedCourses.put(course);
					}
				}
				SharedPreferences.Editor edit = s_pref.edit();
				edit.putString("updates", updatedCourses.toString());
				edit.commit();
			} catch (Exception e) {
				String s = e.getMessage();
				System.out.println(s);
			}
		}
	}

	/**
	 * Call to save gallery image locally
	 * 
	 * @param data
	 * @param contentResolver
	 */
	public void saveGallaryImage(Intent data,
			ContentResolver contentResolver) {
		// Replaces the stored user picture with the picked gallery image, turned upright by its
		// MediaStore orientation and written as JPEG at quality 90, then flags the first user row
		// as having a picture. A null Intent returns at once.
		AppEngine aEngine = AppEngine.getInstance();
		if (data == null) {
			return;
		}

		try {
			// Any earlier picture is deleted first, so a failure further on leaves no picture file
			// rather than the old one.
			File imageFile = new File(AppConfig.USER_PIC);

			if (imageFile.exists()) {
				imageFile.delete();
			}

			// Orientation is read in degrees from MediaStore; 0 is kept when the query gives no
			// row.
			String[] filePath = { MediaStore.Images.ImageColumns.ORIENTATION };

			int orientation = 0;
			if (data != null && contentResolver != null) {
				Cursor c = contentResolver.query(data.getData(), filePath,
						null, null, null);
				if (c != null && c.moveToFirst()) {
					orientation = c.getInt(c
							.getColumnIndex(filePath[0]));
				}
				if (c != null) {
					c.close();
				}
			}

			Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver,
					data.getData());

			Matrix matrix = new Matrix();
			// Rotating by 90 or 270 degrees makes a new bitmap with width and height swapped;
			// filtering is on.
			matrix.postRotate(orientation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			// Store image on the user picture path
			FileOutputStream mfos = new FileOutputStream(imageFile);

			// Compress the Bitmap
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mfos);
			// The stream is closed right after compressing so the file is complete before the user
			// row is marked.
			mfos.close();

			// Only the first user row is changed and written back; a failed update is logged and
			// the file stays written.
			ArrayList<BaseBean> mUList = aEngine.queryTable(
					DeviceTableType.UserInfoTable, null, null, null, null,
					null, null);

			if (mUList != null && mUList.size() > 0) {
				UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);

				if (mUIBean != null) {
					mUIBean.setImgCapture(true);
					ArrayList<BaseBean> mDatatToUpdate = new ArrayList<BaseBean>();
					mDatatToUpdate.add(mUIBean);
					boolean rValue = aEngine.updateRow(
							DeviceTableType.UserInfoTable, mDatatToUpdate,
							null, null);
					if (rValue == false) {
						logError("Inside capturing_btn : UserInfoTable data not updated.");
					}
				} else {
					logError("Inside capturing_btn : mUIBean is null.");
				}
			} else {
				logError("Inside capturing_btn : mUList is null.");
			}

		} catch (FileNotFoundException e) {
			// Only file and IO errors are caught here, and they are printed without being reported
			// to the caller.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call to save camera captured image locally
	 * @param bitmap
	 */
	public void saveCameraImage(Bitmap bitmap){
		// Same storage and user-flag steps as saveGallaryImage, but the bitmap is written as
		// given, without any rotation.
		AppEngine aEngine = AppEngine.getInstance();
	
		try {
			File imageFile = new File(AppConfig.USER_PIC);

			if (imageFile.exists()) {
				imageFile.delete();
			}

			FileOutputStream mfos = new FileOutputStream(imageFile);

			// Compress the Bitmap
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mfos);
			mfos.close();

			ArrayList<BaseBean> mUList = aEngine.queryTable(
					DeviceTableType.UserInfoTable, null, null, null, null,
					null, null);

			if (mUList != null && mUList.size() > 0) {
				UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);

				if (mUIBean != null) {
					mUIBean.setImgCapture(true);
					ArrayList<BaseBean> mDatatToUpdate = new ArrayList<BaseBean>();
					mDatatToUpdate.add(mUIBean);
					boolean rValue = aEngine.updateRow(
							DeviceTableType.UserInfoTable, mDatatToUpdate,
							null, null);
					if (rValue == false) {
						logError("Inside capturing_btn : UserInfoTable data not updated.");
					}
				} else {
					logError("Inside capturing_btn : mUIBean is null.");
				}
			} else {
				logError("Inside capturing_btn : mUList is null.");
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the bitmap from the Intent extra named data, writes it to the user picture path and
	 * flags the user row; a null Intent returns without changes.
	 */
	public void saveCameraImage(Intent data, ContentResolver contentResolver){
		AppEngine aEngine = AppEngine.getInstance();
		if (data == null) {
			return;
		}

		try {
			File imageFile = new File(AppConfig.USER_PIC);

			if (imageFile.exists()) {
				imageFile.delete();
			}

			// The extra is cast to Bitmap, so an Intent without that extra makes compress throw
			// below.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream mfos = new FileOutputStream(imageFile);

			// Compress the Bitmap
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mfos);
			mfos.close();
			

			ArrayList<BaseBean> mUList = aEngine.queryTable(
					DeviceTableType.UserInfoTable, null, null, null, null,
					null, null);

			if (mUList != null && mUList.size() > 0) {
				UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);

				if (mUIBean != null) {
					mUIBean.setImgCapture(true);
					ArrayList<BaseBean> mDatatToUpdate = new ArrayList<BaseBean>();
					mDatatToUpdate.add(mUIBean);
					boolean rValue = aEngine.updateRow(
							DeviceTableType.UserInfoTable, mDatatToUpdate,
							null, null);
					if (rValue == false) {
						logError("Inside capturing_btn : UserInfoTable data not updated.");
					}
				} else {
					logError("Inside capturing_btn : mUIBean is null.");
				}
			} else {
				logError("Inside capturing_btn : mUList is null.");
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scales a bitmap to fit the default display, then rotates it by currentOrientation degrees;
	 * it returns null if scaling or rotation throws.
	 */
	public Bitmap ResizeBitmap(Bitmap bitmap, WindowManager wm, int currentOrientation){
		
		final int displayWidth, displayHeight;
		Point p;
		Display display;
		Matrix matrix= new Matrix();
		display = wm.getDefaultDisplay();
		p = new Point();
		display.getSize(p);
		displayWidth = p.x;
		displayHeight = p.y;
		Bitmap bitmapImage = null;
		// Display height is passed as targetWidth and display width as targetHeight, matching the
		// crossed division in scaledDimensions. On a 1080 by 1920 display a 2000 by 1000 bitmap
		// becomes 1080 by 540 before rotating.
		JSONObject jo = scaledDimensions(
				bitmap.getWidth(),
				bitmap.getHeight(),
				displayHeight, 
				displayWidth);
		try {
			matrix.postRotate(currentOrientation);
			// put stored the ints as Integer, which makes these casts valid; scaling runs without
			// filtering, and the rotation is applied to the scaled copy.
			bitmapImage = Bitmap.createScaledBitmap(bitmap, (Integer)jo.get("width"), (Integer)jo.get("height"), false);
			bitmapImage = Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), matrix, false);
		} catch (Exception e) {
			e.printStackTrace();
			bitmapImage = null;
		}
		
		return bitmapImage;
	}

	/**
	 * Call to update download value of course
	 * @param courseCode
	 */
	public void update_courseUpdates_Pref(String courseCode){
		
		// Sets action 0 on each chapter, in every stored course update, whose edgeId equals the
		// argument, then writes the whole array back; no course filter is applied, so the argument
		// is compared only with chapter ids.
		SharedPreferences s_pref = mContext.getSharedPreferences(
				"courseUpdate", Context.MODE_PRIVATE);
		String updates = s_pref.getString("updates", "");
		if (updates != null && !updates.equals("")) {
			try {
				
				JSONArray courses = new JSONArray(updates);
				
				for (int i = 0; i < courses.length(); i++) {
					JSONObject course = (JSONObject) courses.get(i);
					JSONArray chapters = course.getJSONArray("chapters");
					for (int j = 0; j < chapters.length(); j++) {
						ArrayList<BaseBean> dbBeans = new ArrayList<BaseBean>();
						JSONObject cObj = (JSONObject) chapters.get(j);
						// equals compares the stored value object with the String, so it matches
						// only when the edgeId was stored as a JSON string.
						if(cObj.get("edgeId").equals(courseCode)){
						cObj.put("action","0");
						}
					}
				}
				
				SharedPreferences.Editor edit = s_pref.edit();
				edit.putString("updates", courses.toString());
				edit.commit();
				
				
			} catch (Exception e) {
				String s = e.getMessage();
				System.out.println(s);
			}
		}
	}
	
	/**
	 * Returns whether user is allowed to view profile page or not.
	 * @param categCode
	 * @return true if allowed, false otherwise.
	 */
	public boolean isShowProfile(String categCode){
		
		// Returns true once any module of the category has a tracking row for the current licence
		// key: an assessment counts by its own edge id, and any other catalog entry counts each of
		// its scenarios.
		int completedModules = 0;
		if(categCode != null && categCode.length() > 0){
			AppEngine aEngine = AppEngine.getInstance();
			String mCondition = "catEdgeID = " + toSqlLiteral(categCode);
			ArrayList<BaseBean> mCCList = aEngine.getInfoList(4, mCondition);
			
			if(mCCList != null && mCCList.size() > 0){
				int cLength = mCCList.size();
				for(int i = 0 ; i < cLength ; i++){
					CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(i);
					if(mCCBean != null){
						
						// if chapter is assessment:
						if(mCCBean.getCatType() == 3){
							// Type 3 entries are tracked under their own catalog content edge id.
							String wClause = "edgeID = " + toSqlLiteral(mCCBean.getCatContEdgeID()) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
							ArrayList<BaseBean> sList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
							if (sList != null && sList.size() > 0) {
								completedModules++;
							}
						} else // if chapter is normal chapter.
						{
							// Other entries are counted through the scenarios listed under them.
							mCondition = "catContEdgeID = " + toSqlLiteral(mCCBean.getCatContEdgeID());
							ArrayList<BaseBean> mScnList = aEngine.getInfoList(7, mCondition);
							if (mScnList != null && mScnList.size() > 0) {
								int sLength = mScnList.size();
								for (int j = 0; j < sLength; j++) {
									ScenarioBean mSBean = (ScenarioBean) mScnList.get(j);
									if(mSBean != null) 
									{
										String wClause = "edgeID = " + toSqlLiteral(mSBean.getScnEdgeID()) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
										ArrayList<BaseBean> sList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
										if (sList != null && sList.size() > 0) {
											completedModules++;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		else
		{
			logError("Inside getCourseCompDuration() : cEdgeId is null.");
		}
		
		// The loops always run to the end, so the count can exceed one, but only whether it is
		// above zero matters.
		return (completedModules > 0 ? true : false);
	}
	
	/**
	 * Reads from the default preference file, not MyPreferences, and returns null when no
	 * registration_id was stored.
	 */
	public String getTokenFromPref() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		return sharedPreferences.getString("registration_id", null);
	}
	
	/**
	 * Accepts only digits and plus signs, with a length of 10 to 12 characters: 9876543210 passes,
	 * a number with spaces fails the pattern, and the 13-character +919876543210 fails on length.
	 */
	public static boolean isValidMobile(String phone) {
	    return Pattern.matches("[+0-9]+", phone) && phone.length() > 9 && phone.length() < 13;
	}
	/**
	 * Uses the platform's EMAIL_ADDRESS pattern, which must match the whole string.
	 */
	public static boolean isValidEmail(String email){

	    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/**
	 * Returns the first user row's name, or User when there is no row or the name is null.
	 */
	public String getUserName(){
		AppEngine aEngine = AppEngine.getInstance();
		// 0 : user info list
		ArrayList<BaseBean> uList = aEngine.getInfoList(0, null);
		
		if(uList != null && uList.size() > 0 && 
				((UserInfoBean)uList.get(0)).getUserName() != null){
			return ((UserInfoBean)uList.get(0)).getUserName();
		}
		
		return "User";
	}

	/**
	 * This method check whether a course component is completed or not
	 * 
	 * @param mComp_EdgeId
	 * @return -1 = componentCompTable not found 
	 * 			0 = not completed
	 * 			1 = completed
	 */
	public static int isCompleteComp(String mComp_EdgeId){
		// Reads component completion rows by edge_id; only the first row decides the result.
		int value = -1;
		AppEngine aEngine = AppEngine.getInstance();
        String mWhereclause = "edge_id =" + toSqlLiteral(mComp_EdgeId);
        
		// 28 : component completion list
		ArrayList<BaseBean> mCompCompList = aEngine.getInfoList(
				28, mWhereclause);
        
        if(mCompCompList != null && mCompCompList.size() >0){
        	String mCompStatus =((ComponentCompBean)(mCompCompList.get(0))).getCompletion();
        	
        	// C in any case means complete; any other stored status gives 0.
        	if(mCompStatus.equalsIgnoreCase("C")){
        		value = 1;
        	}
        	else{
        		value = 0;
        	}
        }
        else{
        	value = -1;
        }
        return value;
	}

	/**
	 * Creates or updates one component completion row by edge id. A row that already holds C keeps
	 * it, so a later call with another status cannot undo a completion, while the percentage is
	 * always overwritten.
	 */
	public static void saveComponentStatus(String mCompEdgeID,
			String mCompTypeStatus, String mCompletePercent) {

		AppEngine aEngine = AppEngine.getInstance();
		String mWhereCondition = "edge_id =" + toSqlLiteral(mCompEdgeID);

		ArrayList<BaseBean> mCompCompList = aEngine.getInfoList(
				28, mWhereCondition);
		if (mCompCompList != null && mCompCompList.size() > 0) {
			ComponentCompBean mCompCompBean = (ComponentCompBean) mCompCompList
					.get(0);
			if (mCompCompBean.getCompletion().equalsIgnoreCase("C")) {
				mCompCompBean.setCompletion("C");
			} else {
				mCompCompBean.setCompletion(mCompTypeStatus);
			}

			mCompCompBean.setComplete_per(mCompletePercent);

			ArrayList<BaseBean> mCompCompDataUpdate = new ArrayList<BaseBean>();
			mCompCompDataUpdate.add(mCompCompBean);
			aEngine.updateRow(DeviceTableType.Component_Comp_Table,
					mCompCompDataUpdate, mWhereCondition, null);

		} else {
			// A missing row is created with the current licence key and course code alongside the
			// given status and percentage.
			ComponentCompBean mCompCompBean = new ComponentCompBean();
			mCompCompBean.setCompletion(mCompTypeStatus);
			mCompCompBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
			mCompCompBean.setCourse_code(AppConfig.COURSE_CODE);
			mCompCompBean.setEdge_id(mCompEdgeID);
			mCompCompBean.setComplete_per(mCompletePercent);

			ArrayList<BaseBean> mCompCompDataCreate = new ArrayList<BaseBean>();
			mCompCompDataCreate.add(mCompCompBean);
			aEngine.inserIntoDb(DeviceTableType.Component_Comp_Table,
					mCompCompDataCreate);
		}
	}

    /***
     * Get completion percentage of particular module
     *
     * @param mScnEge_id edge id of the module
     * @return percentage of completion
     */
    public static int getTopicCompPer(int mScnEge_id) {

        // Gives the completed share of scenarios under the catalog rows whose catContEdgeID equals
        // the number, as a whole percentage. With one catalog row, 3 complete out of 4 gives 75, 2
        // out of 3 gives 66 because integer division truncates, and no scenarios gives 0.
        int count = 0;
        int  val  = 0;

        AppEngine aEngine = AppEngine.getInstance();
        // The number is written inside double quotes, the same literal form toSqlLiteral produces
        // for the other where clauses.
        ArrayList<BaseBean> mCCList = aEngine.getInfoList(
                4, "catContEdgeID = \"" + mScnEge_id + "\"");

        if (mCCList != null && mCCList.size() > 0) {

            int cLength = mCCList.size();

            for (int i = 0; i < cLength; i++) {
                CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(i);
                ArrayList<BaseBean> mScnList = null;

                if (mCCBean != null) {
                    // get scenario list
                    mScnList = aEngine
                            .getInfoList(
                                    7,
                                    "catContEdgeID = "
                                            + toSqlLiteral(mCCBean.getCatContEdgeID()));

                    if (mScnList != null && mScnList.size() > 0) {
                        int sLength = mScnList.size();
                        count = sLength;

                        for (int k = 0; k < sLength; k++) {
                            ScenarioBean mSBean = (ScenarioBean) mScnList.get(k);
                            // A scenario counts only when its completion row holds C; a missing
                            // row returns -1 and is not counted.
                            if (isCompleteComp(mSBean.getScnEdgeID()) == 1) {
                                val++;
                            }
                        }
                    }
                }
            }
        }
        return count != 0 ? (val * 100) / count : 0;
    }

	/**
	 * Method to get the completion duration of a particular Course
	 * 
	 * @param cEdgeId
	 * @return
	 */
	public static float getCourseCompDuration(String cEdgeId) {
		// Returns the percentage of a course's topics that have any tracked time: each assessment
		// and each scenario counts as one topic, and a topic is counted as used when its summed
		// duration is above zero. Example: 5 topics of which 2 have time gives 40.0.
		float percent = 0.0f;
		float totalTopic = 0.0f;
		float uTopic = 0.0f;
		ArrayList<BaseBean> mScnList;

		AppEngine aEngine = AppEngine.getInstance();
		float totalTime = 0.0f;

		if (cEdgeId != null && cEdgeId.length() > 0) {
			String ePackageCode = ReleaseConstant.Static_Licence_Key;
			ArrayList<BaseBean> mCCList = aEngine.getInfoList(
					4, "catEdgeID = "
							+ toSqlLiteral(cEdgeId));

			if (mCCList != null && mCCList.size() > 0) {

				int cLength = mCCList.size();

				for (int i = 0; i < cLength; i++) {
					CatLogContentBean mCCBean = (CatLogContentBean) mCCList
							.get(i);

					if (mCCBean != null) {

						// if chapter is assessment:
						if (mCCBean.getCatType() == 3) {

							// get time by assessment code.
							String wClause = "edgeID = "
									+ toSqlLiteral(mCCBean.getCatContEdgeID())
									+ " AND package_code = \""
									+ ReleaseConstant.Static_Licence_Key
									+ "\"";

							mScnList = null;
							mScnList = aEngine.queryTable(
									DeviceTableType.TrackingTable, null,
									wClause, null, null, null, null);

							// Every assessment counts toward the total, even one with no tracking
							// rows.
							totalTopic = totalTopic + 1;
							if (mScnList != null && mScnList.size() > 0) {
								// The duration is looked up again by the edgeID of the first
								// tracking row found.
								float aTime = getAssesmentDuration(((TrackingBean) (mScnList
										.get(0))).getEdgeID());
								totalTime += aTime;
								if (aTime > 0.0f) {
									uTopic = uTopic + 1;
								}
							}
						} else // if chapter is normal chapter.
						{
							mScnList = null;
							if (mCCBean != null) {

								mScnList = aEngine.getInfoList(
										7,
										"catContEdgeID = "
												+ toSqlLiteral(mCCBean.getCatContEdgeID()));

								if (mScnList != null && mScnList.size() > 0) {
									int sLength = mScnList.size();

									for (int k = 0; k < sLength; k++) {
										ScenarioBean mSBean = (ScenarioBean) mScnList
												.get(k);
										if (mSBean != null) {
											// Each non-null scenario adds one topic, whether or
											// not it has been opened.
											totalTopic = totalTopic + 1;
											float tempTime = getScnDuration(mSBean
													.getScnEdgeID());
											totalTime += tempTime;
											if (tempTime > 0.0f) {
												uTopic = uTopic + 1;
											}
											
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Returning here means no course preference is read when nothing has been tracked.
		if (totalTime == 0.0f) {
			percent = 0.0f;
			return percent;
		}

		// The saved course preferences only gate the result: without an entry matching both the
		// course edge id and the licence key the answer is 0, and with one the same ratio is
		// returned whether its saved duration is zero or not.
		CourseListPref mCoursePrefList = getCourseListPrefObjStatic();

		if (mCoursePrefList != null && mCoursePrefList.getmCPList() != null
				&& mCoursePrefList.getmCPList().size() > 0) {

			ArrayList<CoursePrefBean> mCPList = mCoursePrefList.getmCPList();
			int mCSize = mCPList.size();
			for (int i = 0; i < mCSize; i++) {
				CoursePrefBean userbean = mCPList.get(i);

				if (userbean.getcEdgeId() != null
						&& userbean.getcEdgeId().equalsIgnoreCase(cEdgeId)) {

					if (userbean.getPackage_code() != null
							&& userbean.getPackage_code()
									.equalsIgnoreCase(
											ReleaseConstant.Static_Licence_Key)) {

						if (userbean.getDuration() == 0) {
							
							if(totalTopic != 0)
								percent = (float) ((uTopic / totalTopic) * 100);
							else
								percent = 0.0f;
						} else {
							
							if(totalTopic != 0)
								percent = (float) ((uTopic / totalTopic) * 100);
							else
								percent = 0.0f;
						}
						break;
					}
				}
			}
		} else {
			percent = 0.0f;
		}

		return percent;
	}

	/**
	 * Utility to get duration for a scenario in minutes.
	 * @param scnEdgeId: scenario code.
	 * @return: return duration in minutes.
	 */
	private static float getScnDuration(String scnEdgeId){
		// Sums the tracked time of every row for the scenario and licence key, then converts
		// milliseconds to minutes. Example: start 1,000,000 and end 1,180,000 add 180,000 ms,
		// which gives 3.0 minutes.
		float dura = 0.0f;
		AppEngine aEngine = AppEngine.getInstance();

		if(scnEdgeId != null && scnEdgeId.length() > 0)
		{
			String wClause = "edgeID = " + toSqlLiteral(scnEdgeId) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
			ArrayList<BaseBean> mTList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
			if(mTList != null && mTList.size() > 0)
			{
				int lSize = mTList.size();

				for(int tI = 0; tI < lSize; tI++)
				{
					TrackingBean tbean = (TrackingBean)mTList.get(tI);
					if(tbean != null)
					{
						long mstartTime = tbean.getStartTime().getLongDate(); // Small value
						long mEndTime = tbean.getEndTime().getLongDate(); // big value
						// A row with start 0 adds its end value unchanged.
						if(mstartTime != 0)
							mEndTime = mEndTime - mstartTime;
						
						dura += mEndTime;
					}
				}
				
				// 1000 * 60 is the int 60000; dividing the float sum keeps fractions, so 90,000 ms
				// gives 1.5.
				dura = dura / (1000 * 60);
				
			}
		}
		
		return dura;
	
	}
		
	/**
	 * Utility to get duration for a assessment in minutes.
	 * @param mEdgeID: assessment code.
	 * @return: return duration in minutes.
	 */
	private static float getAssesmentDuration(String mEdgeID){
		
		// Same summing as getScnDuration, kept as a separate private method for assessments; the
		// minutes are left unrounded.
		float dura = 0.0f;
		AppEngine aEngine = AppEngine.getInstance();

		if(mEdgeID != null && mEdgeID.length() > 0)
		{
			String wClause = "edgeID = " + toSqlLiteral(mEdgeID) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
			ArrayList<BaseBean> mTList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
			if(mTList != null && mTList.size() > 0)
			{
				int lSize = mTList.size();

				for(int tI = 0; tI < lSize; tI++)
				{
					TrackingBean tbean = (TrackingBean)mTList.get(tI);
					if(tbean != null)
					{
						long mstartTime = tbean.getStartTime().getLongDate(); // Small value
						long mEndTime = tbean.getEndTime().getLongDate(); // big value
						if(mstartTime != 0)
							mEndTime = mEndTime - mstartTime;
						
						dura += mEndTime;
					}
				}
				dura = dura / (1000 * 60);
			}
		}
		
		return dura;
	}
	
	/**
	 * Returns the course preference list.
	 * @return: returns an instance CourseListPref, null otherwise.
	 */
	public static CourseListPref getCourseListPrefObjStatic() {
		// Static form of getCourseListPrefObj for static callers; it logs nothing and returns null
		// when the Context is unset, nothing is saved, or parsing fails.
		CourseListPref cListPObj = null;
		try {
			if (mContext != null) {
				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						Context.MODE_PRIVATE);

				String cListStr = mSPreferences.getString("cListPObj", null);
				if (cListStr != null && cListStr.length() > 0) {
					// get the Json string from SharedPreferences and convert it
					// to object
					ObjectMapper uMapper = new ObjectMapper();
					cListPObj = uMapper.readValue(cListStr,
							CourseListPref.class);
				}
			}
		} catch (Exception e) {

		}

		return cListPObj;
	}
	
	/**
	 * Call to download the course.
	 * @param courseCode 
	 * @param context
	 */
	public static void downloadCourse(String courseCode, Context context){
		
		// Builds a courseCheck request with the app version and licence key, attaches the token
		// from the given Context's MyPreferences, and lets AppEngine send it; any reply comes back
		// through AppEngine.
		AppEngine mEngine = AppEngine.getInstance();
		CourseParam paramObj = new CourseParam();
		paramObj.setCourse_code(courseCode);
		paramObj.setAppVersion(ReleaseConstant.APP_VERSION);
		paramObj.setLicence_key(ReleaseConstant.Static_Licence_Key);
		
		AudroValidateCourseDldReq aBean = new AudroValidateCourseDldReq();
		aBean.setParam(paramObj);
		aBean.setDecree("courseCheck");
		SharedPreferences share = context.getSharedPreferences(
				MY_PREF, Context.MODE_PRIVATE);
		String mTokenId = share.getString("token", "");
		aBean.setToken(mTokenId);
		mEngine.validateCourseDownload(aBean);
	}
	
	/**
	 * Gathers every course row with a current version above 0 as a course code and version pair
	 * and sends them in one version request. A null query result sends nothing, but an empty list
	 * is still sent when no course qualifies.
	 */
	public static void checkUpdates(Context context) {
		AppEngine aEngine = AppEngine.getInstance();
		
		ArrayList<BaseBean> cUList = aEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
		List<VersionCheckCourseReqParam> cList = new ArrayList<VersionCheckCourseReqParam>();
		if(cUList != null)
		{
			for(int i = 0; i < cUList.size(); i++)
			{
				
				VersionCheckCourseReqParam parm = new VersionCheckCourseReqParam();
				CourseBean cBean = (CourseBean) cUList.get(i);
				if(cBean.getCurrentVersion() > 0)
				{
					// The course code is taken from the row's data column and the version is sent
					// as a string.
					parm.setCourse_code(cBean.getData());
					parm.setVersion(cBean.getCurrentVersion()+ "");
					cList.add(parm);
				}
				
			}
			AudroCheckVersionReq aBean = new AudroCheckVersionReq();
			aBean.setParam(cList);
			aBean.setDecree("version");
			
			SharedPreferences share = context.getSharedPreferences(
					MY_PREF, Context.MODE_PRIVATE);
			String mTokenId = share.getString("token", "");
			
			aBean.setToken(mTokenId);
			aEngine.checkCourseUpdate(aBean);
		}
	}
	
	/**
	 * Recomputes, inside a course update JSON, the action of each chapter marked 2 from what is on
	 * the device and returns the rewritten JSON; empty or null input, or any parse failure, gives
	 * an empty string. Chapters with other actions are left as received.
	 */
	public static String updateActionasPerChapterStatus(String returnUpdates){
		AppEngine aEngine = AppEngine.getInstance();
		
		String updates = returnUpdates;
		if (updates != null && !updates.equals("")) {
			try {
				
				JSONArray courses = new JSONArray(updates);
				for (int i = 0; i < courses.length(); i++) {
					JSONObject course = (JSONObject) courses.get(i);
					JSONArray chapters = course.getJSONArray("chapters");
					for (int j = 0; j < chapters.length(); j++) {
						ArrayList<BaseBean> dbBeans = new ArrayList<BaseBean>();
						JSONObject cObj = (JSONObject) chapters.get(j);
						String action = cObj.get("action").toString();
						if (action.equals("2")) 
						{
							String condition = "scnEdgeID = "
									+ toSqlLiteral(cObj.get("edgeId"));
							ArrayList<BaseBean> mSCList = aEngine
									.getInfoList(
											7,
											condition);
							if (mSCList != null){
								
								// Scenario found: the action stays 2 when the scenario already has
								// exercise rows; otherwise it copies 1 from the scenario row or
								// becomes 0.
								if (mSCList.size() > 0) {
									condition = "scnEdgeID = " + toSqlLiteral(cObj.get("edgeId"));
									ArrayList<BaseBean> chapterList = aEngine.getInfoList(
													8, condition);
										
									if(chapterList != null)
									{
										if(chapterList.size() > 0)
										{
											cObj.put("action","2");
										}
										else {
											ScenarioBean mSCBean = (ScenarioBean) mSCList.get(0);
											if(mSCBean != null && mSCBean.getAction().equals("1"))
											{
												cObj.put("action","1");
											}
											else{
												cObj.put("action","0");
											}
										}
									}
									else
									{
										ScenarioBean mSCBean = (ScenarioBean) mSCList.get(0);
										if(mSCBean != null && mSCBean.getAction().equals("1"))
										{
											cObj.put("action","1");
										}
										else
										{
											cObj.put("action","0");
										}
									}
								}
								else 
								{
									// No scenario: the id is tried as a catalog content entry,
									// which gets 2 when its folder exists, 0 when not, and 1 when
									// there is no entry at all.
									condition = "catContEdgeID = "
											+ toSqlLiteral(cObj.get("edgeId"));
									mSCList = aEngine.getInfoList(4,condition);
									if(mSCList != null)
									{
										if(mSCList.size() > 0)
										{
											CatLogContentBean mSCBean = (CatLogContentBean) mSCList.get(0);
											String strExternalPath = AppConfig.SDCARD_ROOTPATH + mSCBean.getData();
											File mCPathFile = new File(strExternalPath);
											if (mCPathFile.exists()) {
												cObj.put("action","2");
											}
											else
											{
												cObj.put("action","0");
											}
										}
										else
										{
											cObj.put("action","1");
										}
									}
									else
									{
										cObj.put("action","1");
									}
								}
							}
							else
							{
								// A null scenario list follows the same catalog content rules as
								// an empty one.
								condition = "catContEdgeID = "
										+ toSqlLiteral(cObj.get("edgeId"));
								mSCList = aEngine.getInfoList(4,condition);
								if(mSCList != null)
								{
									if(mSCList.size() > 0)
									{
										CatLogContentBean mSCBean = (CatLogContentBean) mSCList.get(0);
										String strExternalPath = AppConfig.SDCARD_ROOTPATH + mSCBean.getData();
										File mCPathFile = new File(strExternalPath);
										if (mCPathFile.exists()) {
											cObj.put("action","2");
										}
										else
										{
											cObj.put("action","0");
										}
									}
									else
									{
										cObj.put("action","1");
									}
								}
								else
								{
									cObj.put("action","1");
								}
							}
						}
						
					}
				}
				
				return courses.toString();
				
			} catch (Exception e) {
				String s = e.getMessage();
				System.out.println(s);
			}
		}
		return "";
	}
	
/**
 * Stores the server's version check answer: each returned course's row, found by edge id, gets the
 * offered version as updateVersion and the returned action. The version string must parse as an
 * int.
 */
public static void addUpdateActioninDb(List<VersionCourseAudro> cListResp){
		
		AppEngine aEngine = AppEngine.getInstance();
	
			for(int i = 0; i < cListResp.size(); i++)
			{
				VersionCourseAudro vReps = cListResp.get(i);
				String action = vReps.getAction();
					
				String condition = "cEdgeID = " + toSqlLiteral(vReps.getEdgeId());
				
				ArrayList<BaseBean> cUList = aEngine.getInfoList(2, condition);
				
				CourseBean cBean = (CourseBean) cUList.get(0);
				
				// Only the first course row for the edge id is updated, and the update uses the
				// same condition it was found by.
				cBean.setUpdateVersion(Integer.parseInt(vReps.getVersion()));
				cBean.setAction(action);
				
				ArrayList<BaseBean> cList = new ArrayList<BaseBean>();
				cList.add(cBean);
				aEngine.updateRow(DeviceTableType.CourseTable_UPdate, cList, condition, null);
			}
		}

/**
 * This function will return list of Concept scenarios and Quiz scenarios (in same array) from a particular topic 
 * @param sType skill type filter, or null for all
 * @param topicID topic edge id
 * @return
 */
public static ArrayList<DashBoardScnArray> getChapterListbyTopic(String sType,String topicID){
	// Builds the dashboard list for a topic: assessments appear as single entries, other catalog
	// rows expand into their scenarios, optionally filtered by skill type. Each scenario entry
	// also gets a buy-option flag from its zip URL, the global buy switch and the unlocked chapter
	// list in MyPreferences.
	AppEngine aEngine = AppEngine.getInstance();
	ArrayList<BaseBean> lCCList;
	
	SharedPreferences s_pref = mContext.getSharedPreferences(MY_PREF,
							Context.MODE_PRIVATE);
	
	// MEPRO and PTEA builds read the catalog row of the given topic; other builds ignore topicID
	// and read every catalog row of the configured course.
	if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))
	{
		lCCList = aEngine.getInfoList(4, "catContEdgeID = " + toSqlLiteral(topicID));
	}
	else
	{
		lCCList = aEngine.getInfoList(4, "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"");
	}
	
	// mListContent is an array having all important info about assessment and scenarios equals to Sqlite result.
	ArrayList<DashBoardScnArray> mListContent = new ArrayList<DashBoardScnArray>();
	
	if(lCCList != null && lCCList.size() > 0)
	{
		int lLength = lCCList.size();
		// Counts scenarios across all catalog rows in this call, so AIS names run Module 1, Module
		// 2 and so on without restarting per topic.
		int scn_no = 0;	
		
		for(int i = 0 ; i < lLength ; i++)
		{
			CatLogContentBean lCCBean = (CatLogContentBean) lCCList.get(i);
			
			ArrayList<BaseBean> scnList;
			
			if(lCCBean != null)
			{
				// Assessment entries get no module id, description or buy flag.
				if(lCCBean.getCatType() == 3)
				{
					
					DashBoardScnArray mObjectToInsert = new DashBoardScnArray();
					mObjectToInsert.setUid(lCCBean.getCatContEdgeID());
					mObjectToInsert.setName(lCCBean.getName());
					mObjectToInsert.setType(lCCBean.getCatType());
					mObjectToInsert.setAction(lCCBean.getAction());
					mObjectToInsert.setTopicName("");
					mObjectToInsert.setIrData(0);
					mListContent.add(mObjectToInsert);
							
				}
				else
				{
					String strCond = "catContEdgeID = " + toSqlLiteral(lCCBean.getCatContEdgeID());
					
					// A null sType means no filter; otherwise skillType must equal the string
					// passed in.
					if(sType == null)
					{
						strCond = "catContEdgeID = " + toSqlLiteral(lCCBean.getCatContEdgeID());
					}
					else
					{
						strCond = "catContEdgeID = " + toSqlLiteral(lCCBean.getCatContEdgeID()) + " and skillType=" + toSqlLiteral(sType);
					}
					scnList = aEngine.getInfoList(7, strCond);
					if(scnList != null)
					{
						int sLength = scnList.size();
						
						for(int j = 0 ; j < sLength ; j++)
						{
							ScenarioBean scnBean = (ScenarioBean)scnList.get(j);
						
							if(scnBean != null)
							{
								scn_no++;
								DashBoardScnArray mObjectToInsert = new DashBoardScnArray();
								mObjectToInsert.setModuleId(lCCBean.getCatContEdgeID());
								mObjectToInsert.setUid(scnBean.getScnEdgeID());
								mObjectToInsert.setName(scnBean.getName());
								mObjectToInsert.setDesc(scnBean.getDesc());
								
								mObjectToInsert.setTopicName(lCCBean.getName());
								mObjectToInsert.setmChapterSkill(scnBean.getmSkillType());
								
								// AIS builds show a numbered module name and move the scenario
								// name into the description.
								if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
								{
									mObjectToInsert.setName("Module " + scn_no);
									mObjectToInsert.setDesc(scnBean.getName());
								}
								else
								{
									mObjectToInsert.setName(scnBean.getName());
									mObjectToInsert.setDesc(scnBean.getDesc());
								}
								
								mObjectToInsert.setIrData(0);
								mObjectToInsert.setAction(scnBean.getAction());
								mListContent.add(mObjectToInsert);
								
								// A chapter with a zip url, or any chapter when buying is disabled, needs no buy option
								if((scnBean.getZipurl() != null && !scnBean.getZipurl().equals("")) || !ReleaseConstant.SHOW_BUY_OPTION)
								{
									mObjectToInsert.setShowBuyOption(false);
								}
								else
								{
									mObjectToInsert.setShowBuyOption(true);
								}
								
								// An empty UnlockChapter value hides the buy option for every
								// scenario, overriding the zip URL rule above.
								String unlockedChapters = s_pref.getString("UnlockChapter", "");
								
								if(!unlockedChapters.equalsIgnoreCase(""))
								{
									try {
										JSONArray mMy = new JSONArray(unlockedChapters);
										
										// With isAllUnlock set, the array is ignored and the zip
										// URL decision stands. Otherwise the flag ends true unless
										// this scenario's id is in the array: with 101 and 205
										// stored, scenario 205 is set true at index 0 and false at
										// index 1, where the loop stops.
										if(mMy.length()>0 && !ReleaseConstant.isAllUnlock)
										{
											int length = mMy.length();
											for(int index = 0 ; index < length;index++)
											{
												if(scnBean.getScnEdgeID().equalsIgnoreCase(mMy.getString(index)))
												{
													mObjectToInsert.setShowBuyOption(false);
													break;
												}
												else
												{
													mObjectToInsert.setShowBuyOption(true);
												}
											}
										}
										
									} 
									catch (Exception e) 
									{
										// A value that is not a JSON array only prints the message
										// and keeps the earlier flag.
										System.out.println(e.getMessage());
									}
								}
								else
								{
									mObjectToInsert.setShowBuyOption(false);
								}
							}
						}
					}
				}
			}
		}
	}
	
	return mListContent;
}

/**
 * Returns the course codes whose saved level, kept in MyPreferences under the course edge id
 * followed by _level, equals the given level ignoring case. Courses come from every category
 * mapped to the current licence key.
 */
public static ArrayList<String> GetCourseByLevel(String level)
{
	AppEngine aEngine = AppEngine.getInstance();
	ArrayList<String> lCList = new ArrayList<String>();
	// Check Purchase of course from Login-time updates
	String wClause = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
	// Get List of Categories from this course
	ArrayList<BaseBean> lCatList = aEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, wClause, null, null, null, null);
	SharedPreferences share = mContext.getSharedPreferences(MY_PREF,
			Context.MODE_PRIVATE);
	try
	{		
		String returnUpdates = share.getString("courseStatus", "");
		JSONObject jObject = new JSONObject(returnUpdates);
		if(!returnUpdates.equals(""))
			jObject.getJSONArray("courses");

	}
	catch(Exception e)
	{
		
	}
	
		
	if(lCatList != null)
	{
		int lCatLSize = lCatList.size();
		for(int i = 0 ; i < lCatLSize ; i++)
		{
			// Get All details of category
			PackageCategoryMapBean catBean = (PackageCategoryMapBean) lCatList.get(i);
			wClause = "categoryID = " + toSqlLiteral(catBean.getCategoryID());
			ArrayList<BaseBean> catList = aEngine.queryTable(DeviceTableType.Category_Table, null, wClause, null, null, null, null);
			if(catList != null)
			{
				// Get List of Courses from this category
				wClause = "categoryID = " + toSqlLiteral(catBean.getCategoryID());
				ArrayList<BaseBean> lCList1 = aEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, wClause, null, null, null, null);
				if(lCList1 != null)
				{
					int lCList1Size = lCList1.size() ;
					
					// Within a category the mapped courses are visited last to first, so the list
					// comes out in reverse mapping order.
					for(int j = lCList1Size-1 ;j>=0;j--)
					{
						// Get all details for Lower Level Course from CourseTable_UPdate Table - used for ALL levels
						CategoryCourseMapBean cBean = (CategoryCourseMapBean) lCList1.get(j);
						wClause = "cEdgeID = " + toSqlLiteral(cBean.getcEdgeID());
						ArrayList<BaseBean> cList = aEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, wClause, null, null, null, null);
						
						if(cList != null)
						{
								
							// Only the first course row per edge id is used, and courses with no
							// saved level are left out.
							CourseBean courseBean = (CourseBean)cList.get(0);
							// Open course which level value is level

							String levelStr = mContext.getSharedPreferences(MY_PREF,
										Context.MODE_PRIVATE).getString( courseBean.getcEdgeID()+"_level"
											, null);
							if(levelStr != null){
								if(levelStr.equalsIgnoreCase("" + level))
								{
									lCList.add(courseBean.getData());
								}
							}
								
						}
					}
				}
			}
		}
	}
	return lCList;
}

/**
 * Looks up a course by code in its data column and returns its saved level string, or -1 when no
 * level is stored.
 */
public static String GetLevelbyCourseCode(String courseCode)
{
	AppEngine aEngine = AppEngine.getInstance();
	String level = "-1";
	String wClause = "data = " + toSqlLiteral(courseCode);
	
	ArrayList<BaseBean> cList1 = aEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, wClause, null, null, null, null);		
	if(cList1 != null)
	{
		CourseBean cBean = (CourseBean)cList1.get(0);
		String levelStr = mContext.getSharedPreferences(MY_PREF,
				Context.MODE_PRIVATE).getString( cBean.getcEdgeID()+"_level"
					, null);
		if(levelStr != null)
			level = levelStr;
	}
	return level;
}
	
	/**
	 * Utility to get duration for a assessment in minutes.
	 * @param edgeId: assessment code.
	 * @return: return duration in minutes.
	 */
	public static double getAssessmentDuration(String edgeId)
	{
		// Sums tracked milliseconds for the id and licence key as getScnDuration does, but rounds
		// the minutes up.
		double dura = 0.0;
		if(edgeId != null && edgeId.length() > 0)
		{
			AppEngine aEngine = AppEngine.getInstance();
			String wClause = "edgeID = " + toSqlLiteral(edgeId) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
			ArrayList<BaseBean> mTList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
			if(mTList != null && mTList.size() > 0)
			{
				int lSize = mTList.size();

				for(int tI = 0; tI < lSize; tI++)
				{
					TrackingBean tbean = (TrackingBean)mTList.get(tI);
					if(tbean != null)
					{
						long mstartTime = tbean.getStartTime().getLongDate(); // Small value
						long mEndTime = tbean.getEndTime().getLongDate(); // big value
						if(mstartTime != 0)
							mEndTime = mEndTime - mstartTime;
						
						dura += mEndTime;
					}
				}
				
				// 90,000 ms gives 1.5 and is returned as 2.0; any positive time gives at least 1.
				dura = dura / (1000 * 60);
				dura = Math.ceil(dura);
				
			}
		}
		
		return dura;
	}
	
	/**
	 * Returns the score in percentage of a particular scenario or assessment.
	 * @param edgeId: code of the scenario.
	 * @param context: Application Context
	 * @param type: Type of Module.
	 * @return: returns float value in percentage straight.
	 */
	public static float getScnScore(String edgeId, Context context, String type){
		
		// Scores from list 23 rows when any exist for the id, otherwise from the synced answers
		// JSON saved under quesSynchData. Any exception, including a null type, returns 0.
		try {
			AppEngine aEngine = AppEngine.getInstance();
			float scorePerc = 0;
			if(edgeId == null || edgeId.equalsIgnoreCase(""))
			{
				return scorePerc;
			}
			ArrayList<BaseBean> mQuesList = aEngine.getInfoList(23, "edgeId=" + toSqlLiteral(edgeId));
			if (mQuesList != null && mQuesList.size() > 0) {
				int lWrongQue = 0, lTotalQue = 0;
				ArrayList<BaseBean> mWQuesList = aEngine.getInfoList(23, "edgeId=" + toSqlLiteral(edgeId) + " and ansUid=\"1\"");
				
				// Types 2 and 4 score 100 as soon as any row exists, without looking at the
				// answers.
				if(type.equalsIgnoreCase("2") || type.equalsIgnoreCase("4"))
				{
					scorePerc = 0;
					if(mQuesList.size() != 0)
						scorePerc = 100;
				}
				else 
				{
					// Other types score the share of rows whose ansUid is 1. Example: 8 rows, 6 of
					// them with ansUid 1, give 75.0.
					lWrongQue = mWQuesList.size();
					lTotalQue = mQuesList.size();
					scorePerc = (float)(lWrongQue * 100)/(float)lTotalQue;
				}
			}
			else
			{
				int nMark = 0;
				// read JSON array of synced answers
				int totalTestTake = 0;
				SharedPreferences prefs = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
				// An empty value means nothing was synced, and 0 is returned.
				String quesList = prefs.getString("quesSynchData", "");
				if (quesList.equalsIgnoreCase(""))
				{
					return scorePerc;
				}
				else
				{
					JSONArray jarr = new JSONArray(quesList);
					for (int i = 0; i < jarr.length(); i++)
					{
						
						JSONObject objRead = (JSONObject) jarr.get(i);
						// Only entries of the current licence key and this test id count; 3 of 4
						// with ans_uniqid 1 give 75.0.
						if(objRead.get("package_code").equals(ReleaseConstant.Static_Licence_Key))
						{
							if(objRead.getString("test_uniqid").equals(edgeId))
							{
								totalTestTake++;
								if(objRead.getString("ans_uniqid").equals("1"))
								{
									nMark++;
								}
							}
						}
					}
					if(totalTestTake != 0)
					{
						scorePerc = (float)(nMark * 100)/(float)(totalTestTake);
					}
					// Types 2 and 4 score full once attempted
					if(type.equalsIgnoreCase("2") || type.equalsIgnoreCase("4"))
					{
						// For types 2 and 4 the share just computed is replaced by 100 when any
						// matching entry exists, and 0 otherwise.
						scorePerc = totalTestTake != 0 ? 100 : 0;
					}
				}
			}
			
			return scorePerc;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Same rounded-up minute total as getAssessmentDuration, returned as a float.
	 */
	public static float getChapterTimeSpent(String edgeId)
	{
		AppEngine aEngine = AppEngine.getInstance();
		long mstartTime; // Small value
		long mEndTime; // bigger value
		double dura = 0;
		
		if(edgeId != null && edgeId.length() > 0)
		{
			String wClause = "edgeID = " + toSqlLiteral(edgeId) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\""; 
			ArrayList<BaseBean> mTList = aEngine.queryTable(DeviceTableType.TrackingTable, null, wClause, null, null, null, null);
			if(mTList != null && mTList.size() > 0)
			{
				int lSize = mTList.size();

				for(int tI = 0; tI < lSize; tI++)
				{
					TrackingBean tbean = (TrackingBean)mTList.get(tI);
					if(tbean != null)
					{
						mstartTime = tbean.getStartTime().getLongDate(); // Small value
						mEndTime = tbean.getEndTime().getLongDate(); // big value
						if(mstartTime != 0)
							mEndTime = mEndTime - mstartTime;
						
						dura += mEndTime;
					}
				}
				
				dura = dura / (1000 * 60);
				dura = Math.ceil(dura);
				
			}
		}
		
		
			return (float) dura;
	}
	
	/**
	 * Returns the share of completed items in a scenario as a whole percentage in float form. Type
	 * 8 exercises contribute one item per practice, type 6 exercises one item each, other types
	 * none.
	 */
	public static float getChapterCompPercentage(String scnEdgeId){
		int count = 0, completeCount = 0;
		AppEngine aEngine = AppEngine.getInstance();
		String mActComp = "C";

		ArrayList<BaseBean> mExList = null;

		if(scnEdgeId != null && scnEdgeId.length() > 0)
		{
			
		}
		mExList = aEngine.getInfoList(8, "scnEdgeID =" + toSqlLiteral(scnEdgeId));
			
		if(mExList != null && mExList.size() > 0)
		{
			int listLength = mExList.size();
			
			for (int i = 0; i < listLength; i++) {
				ExerciseBean mExBean = (ExerciseBean) mExList.get(i);

				if (mExBean != null) {
					if(8 == mExBean.getCatType())
					{
						ArrayList<BaseBean> practiceList = aEngine.getInfoList(10 , "exEdgeID =" + toSqlLiteral(mExBean.getExEdgeID()));
						// A type 8 exercise without practice rows makes the whole result 0,
						// whatever the other exercises hold.
						if(practiceList == null || practiceList.size() <= 0)
						{
							return 0.0f;
						}
						int listLenght = practiceList.size();
						for(int v=0;v<listLenght;v++)
						{
							count++;
							PracticeBean practiceBean = (PracticeBean) practiceList.get(v);
							if(isCompleteComp(practiceBean.getPracEdgeID()) == 1)
							{
								if (!mActComp.equalsIgnoreCase("NC")) {
									mActComp = "C";
								}
							}
							else
							{
								mActComp = "NC";
							}
							// This practice type is complete only when watch, enact and review are tracked
							if(practiceBean.getCatType() == 8)
							{
								// Type 8 practices are judged by isCompScnPractice instead of
								// their own completion row.
								if(isCompScnPractice(practiceBean) == 1)
								{
									mActComp = "C";
								}
								else
								{
									mActComp = "NC";
								}
							}
							if(mActComp.equalsIgnoreCase("C"))
							{
								completeCount++;
							}
						}
					}
					else if(6 == mExBean.getCatType())
					{
						count++;
						if (isCompleteComp(mExBean.getExEdgeID()) == 1) {
							if (!mActComp.equalsIgnoreCase("NC")){
								mActComp = "C";
								completeCount++;
							}
						} else {
							mActComp = "NC";
						}
					}
				}
			}
		}
		
		// The division is done in int before the cast, so 2 of 3 gives 66.0 and no counted items
		// gives 0.
		if(count > 0)
			return (float) ((completeCount * 100)/count);
		
		return 0.0f;
	}

	/**
	 * Checks the three tracking ids in order and stops at the first without a row, so 1 means
	 * watch, enact and review all have tracking rows for this licence key.
	 */
	private static int isCompScnPractice(PracticeBean mCBean) {

		AppEngine aEngine = AppEngine.getInstance();
		

		// A null bean counts as not complete.
		if (mCBean == null) {
			return 0;
		}

		// Check Watch Status
		String mCondition = "edgeID = " + toSqlLiteral(mCBean.getWatchEdgeID()) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";

		// 17 : tracking list
		ArrayList<BaseBean> mAssTrackingList = aEngine.getInfoList(17, mCondition);

		if(mAssTrackingList != null && mAssTrackingList.size() > 0)
		{
			// Check Enact Status
			mCondition = "edgeID = " + toSqlLiteral(mCBean.getEnactEdgeID()) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";

			mAssTrackingList = aEngine.getInfoList(17, mCondition);

			if(mAssTrackingList != null && mAssTrackingList.size() > 0)
			{
				// Check Review Status
				mCondition = "edgeID = " + toSqlLiteral(mCBean.getReviewEdgeID()) + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";

				mAssTrackingList = aEngine.getInfoList(17, mCondition);

				if(mAssTrackingList != null && mAssTrackingList.size() > 0)
				{
					// Module is Complete
					return 1;
				}
			}

		}

		return 0;

	}
	
	/**
	 * Utility to save answer as per by JSON type.
	 */
	public static void saveQuizonServer(Context context)
	{
		// Sends every stored test attempt with its answers in one pushanswerattempt request.
		// Nothing is sent when there are no attempts.
		AppEngine mEngine = AppEngine.getInstance();
		PushAnswerAttemptReq mParamBean = new PushAnswerAttemptReq();
		ArrayList<PushAnswerAttemptedParam> alist = new ArrayList<PushAnswerAttemptedParam>();
		ArrayList<BaseBean> mAttemptedList = mEngine.queryTable(DeviceTableType.TestAttemptTable, null, null, null, null, null, null);
		if(mAttemptedList != null && mAttemptedList.size() > 0)
		{
			for(int i = 0 ; i < mAttemptedList.size() ; i++)
			{
				TestAttemptBean mTBean = (TestAttemptBean)mAttemptedList.get(i);
				PushAnswerAttemptedParam param = new PushAnswerAttemptedParam();
				param.setAttempt_id(mTBean.getAttempt_id());
				param.setCourse_code(mTBean.getCourse_code());
				param.setPackage_code(mTBean.getPackage_code());
				param.setTest_uniqid(mTBean.getTest_uniqid());
				param.setType_of_test(mTBean.getType_of_test());
				
				// Answers are joined to attempts by attempt_id; an attempt with no answers is
				// still sent with an empty list.
				String wClause = "attempt_id = " + toSqlLiteral(mTBean.getAttempt_id());
				
				ArrayList<BaseBean> mTestArr = mEngine.queryTable(DeviceTableType.TestTable, null, wClause, null, null, null, null);
				
				ArrayList<PushAns> mAnsList = new ArrayList<PushAns>();
				if(mTestArr != null && mTestArr.size() > 0)
				{
					for(int j = 0 ; j < mTestArr.size(); j++)
					{
						TestTableBean tBean = (TestTableBean)mTestArr.get(j);
						
						PushAns ansAudro = new PushAns();
						ansAudro.setAns_uniqid(tBean.getAnsUid());
						ansAudro.setAv_media_files(tBean.getAv_media_files()); 
						ansAudro.setCourse_code(tBean.getCourse_code());
						ansAudro.setDate_ms(tBean.getDateMS() + "");
						ansAudro.setEssay_answer(tBean.getEssay_answer());
						ansAudro.setPackage_code(tBean.getPackage_code());
						ansAudro.setQues_uniqid(tBean.getQueUid());
						ansAudro.setTest_uniqid(tBean.getTestUid());
						
						mAnsList.add(ansAudro);
						
					}
				}
				
				param.setQues_arr(mAnsList);
				alist.add(param);
			}
			mParamBean.setAppVersion(ReleaseConstant.APP_VERSION);
			mParamBean.setParam(alist);
			mParamBean.setPlatform(ReleaseConstant.PLATFORM);
			mParamBean.setDecree("pushanswerattempt");
			SharedPreferences share = context.getSharedPreferences(
					MY_PREF, Context.MODE_PRIVATE);
			String mTokenId = share.getString("token", "");

			mParamBean.setToken(mTokenId);
			mEngine.PushAnswerAttemptedReq(mParamBean);
		}
	}
	
/**
 * Sends all answers in TestTable as one pushanswer request without grouping by attempt.
 */
public static void saveQuizonServerWithoutAttempted(Context context) {
		
		AppEngine aEngine = AppEngine.getInstance();
		
		ArrayList<BaseBean> mTestArr = AppEngine.mDatabase.queryTable(DeviceTableType.TestTable, null, null,
				null, null, null, null);
		// An empty or missing table still sends a request, with a null param.
		if(mTestArr == null || mTestArr.size() <= 0)
		{
			PushAnsReq mPushAnsReqObj1 = new PushAnsReq();
			mPushAnsReqObj1.setParam(null);
			mPushAnsReqObj1.setDecree(Audro.AudroDecree.pushanswer.name());
			mPushAnsReqObj1.setPlatform(ReleaseConstant.PLATFORM);
			mPushAnsReqObj1.setAppVersion(ReleaseConstant.APP_VERSION);
			SharedPreferences share = context.getSharedPreferences(
					MY_PREF, Context.MODE_PRIVATE);
			String mTokenId = share.getString("token", "");
			mPushAnsReqObj1.setToken(mTokenId);
			aEngine.PushAnswerReq(mPushAnsReqObj1);
			return;
		}
		
		int lTestSize = mTestArr.size();
		TestTableBean lTBean = null;

		PushAnsReq mPushAnsReqObj = new PushAnsReq();
		ArrayList<PushAns> ansList = new ArrayList<PushAns>();

		// Set data on param Object
		for (int j = 0; j < lTestSize; j++) {
			lTBean = (TestTableBean) mTestArr.get(j);

			if (lTBean != null) {

				PushAns pAudro = new PushAns();
				pAudro.setAns_uniqid(lTBean.getAnsUid());
				pAudro.setDate_ms(lTBean.getDateMS() + "");
				pAudro.setQues_uniqid(lTBean.getQueUid());
				// The test id comes from the row's edge id here, whereas saveQuizonServer uses the
				// test uid field.
				pAudro.setTest_uniqid(lTBean.getEdgeId());
				pAudro.setPackage_code(lTBean.getPackage_code());
				pAudro.setCourse_code(lTBean.getCourse_code());
				pAudro.setAv_media_files(lTBean.getAv_media_files()); 
				pAudro.setEssay_answer(lTBean.getEssay_answer()); 

				ansList.add(pAudro);
			}
		} 
		// Set decree in Push-answer object

		mPushAnsReqObj.setParam(ansList);
		mPushAnsReqObj.setDecree(Audro.AudroDecree.pushanswer.name());
		mPushAnsReqObj.setPlatform(ReleaseConstant.PLATFORM);
		mPushAnsReqObj.setAppVersion(ReleaseConstant.APP_VERSION);
		SharedPreferences share = context.getSharedPreferences(
				MY_PREF, Context.MODE_PRIVATE);
		String mTokenId = share.getString("token", "");
		mPushAnsReqObj.setToken(mTokenId);
		// Now Transmit request to Server
		aEngine.PushAnswerReq(mPushAnsReqObj);
	}
	
	/***
	 * Returns the chapter that follows the current one in a topic. If the
	 * current chapter id is "" then the first chapter id is returned.
	 * 
	 * @param catContEdgeId
	 *            topic edge id
	 * @param currentScnEdgeId
	 *            current chapter edge id
	 * @return next chapter edge id, empty string if there is none
	 */

	public static String getNextChapter(String catContEdgeId, String currentScnEdgeId)
	{
		// Walks the scenarios of a topic in the order list 7 returns them. An empty current id
		// returns the first one; otherwise the id after the match is returned. Example: with 11,
		// 12 and 13, current 12 gives 13, while 13 or an id not present gives an empty string.
		AppEngine aEngine = AppEngine.getInstance();
		String transCCode = "";
		
					
					ArrayList<BaseBean> lSCList = null;
					String wClause = "catContEdgeID = " + toSqlLiteral(catContEdgeId);
					lSCList = aEngine.getInfoList(7, wClause);

					if (lSCList != null && lSCList.size() > 0) {
						int sLength = lSCList.size();

						for (int y = 0; y < sLength; y++) {
							ScenarioBean sBean = (ScenarioBean) lSCList.get(y);
							if(currentScnEdgeId.equalsIgnoreCase(""))
							{
								transCCode = sBean.getScnEdgeID();
								break;
							}
							else
							{
								if(sBean.getScnEdgeID().equalsIgnoreCase(currentScnEdgeId))
								{
									// y is advanced inside the loop only to read the next element;
									// the break that follows ends the loop either way.
									y++;
									if(y < lSCList.size())
									{
										transCCode = ((ScenarioBean) lSCList.get(y)).getScnEdgeID();
										break;
									}
									else
									{
										break;
									}
								}
							}
						}
					}

		return transCCode;
	}

	/**
	 * Finds the topic after the given one among all catalog rows of the configured course and
	 * describes it as JSON with id, name, desc, remediation_id, compPerc, module_type and, for
	 * assessments, asses_type. Null comes back when there is no match, no later topic, or any
	 * exception.
	 */
	public static JSONObject getNextTopic(String returnUpdates) {
		JSONObject jObj = null;
		AppEngine aEngine = AppEngine.getInstance();
		String condition = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
		ArrayList<BaseBean> topicList = aEngine.queryTable(DeviceTableType.CatLogContentTable, null,condition , null, null, null, null);
		if(topicList != null)
		{
			for(int i = 0; i < topicList.size(); i++)
			{
				try{
					CatLogContentBean cBean = (CatLogContentBean) topicList.get(i);
					if(cBean.getCatContEdgeID().equalsIgnoreCase(returnUpdates) )
					{
						if(i+1 < topicList.size())
						{
							CatLogContentBean cBean1 = (CatLogContentBean) topicList.get(i+1);
							// A topic of type 2 is skipped
							if(cBean1.getTopic_type() == 2)
							{
								// Only one type 2 topic is skipped; if that topic is last, null is
								// returned.
								if(i+2 < topicList.size())
								{
									cBean1 = (CatLogContentBean) topicList.get(i+2);
									jObj = new JSONObject();
									jObj.put("id", cBean1.getCatContEdgeID());
									jObj.put("name", cBean1.getName());
									jObj.put("desc", cBean1.getDesc());
									jObj.put("remediation_id", cBean1.getmREmediationEdgeId());
									// compPerc parses the topic id as an int, so a non-numeric id
									// throws, is printed by the catch below and makes the result
									// null.
									jObj.put("compPerc", getTopicCompPer(Integer.parseInt(cBean1.getCatContEdgeID())));
									jObj.put("module_type", cBean1.getCatType());
									SharedPreferences s_Pref = mContext.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
									
									if(cBean1.getCatType() == 3)
									{
										jObj.put("asses_type", cBean1.getmAssesmentType());
									}
									
									break;
								}
								else
								{
									jObj = null;
									break;
								}
							}
							else
							{
								// A following topic that is not type 2 is described directly with
								// the same fields.
								jObj = new JSONObject();
								jObj.put("id", cBean1.getCatContEdgeID());
								jObj.put("name", cBean1.getName());
								jObj.put("desc", cBean1.getDesc());
								jObj.put("remediation_id", cBean1.getmREmediationEdgeId());
								jObj.put("compPerc", getTopicCompPer(Integer.parseInt(cBean1.getCatContEdgeID())));
								jObj.put("module_type", cBean1.getCatType());
								SharedPreferences s_Pref = mContext.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
								
								if(cBean1.getCatType() == 3)
								{
									jObj.put("asses_type", cBean1.getmAssesmentType());
								}
								
								break;
							}
						}
						else
						{
							jObj = null;
							break;
						}
					}
				}
                catch(Exception exp)
                {
                    // Catching exception in case value is incorrect or course code in blank
                    System.out.print(exp.getMessage());
                    jObj = null;
                    break;
                }
            }
		}
		else
		{
			jObj = null;
		}
		return jObj;
		
	}
	
	/**
	 * Maps skill numbers 1 to 6 to display names; any other number gives an empty string.
	 */
	public static String getSkillData(int skill)
	{
		String skillType = "";
		switch(skill)
		{
		case 1:
			skillType = "Listening";
			break;
		case 2:
			skillType = "Speaking";
			break;
		case 3:
			skillType = "Reading";
			break;
		case 4:
			skillType = "Writing";
			break;
		case 5:
			skillType = "Vocabulary";
			break;
		case 6:
			skillType = "Grammar";
			break;
		}
		return skillType;
	}
	
    /**
     * Returns the value as a double-quoted SQL string literal for a where
     * clause, with any embedded double quotes doubled.
     */
    private static String toSqlLiteral(Object value) {
        // Wraps the value in double quotes and doubles any inner double quote so it stays one SQL
        // string: ab"c becomes "ab""c". A null value becomes the quoted text null through
        // String.valueOf, not SQL NULL.
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * The body is empty, so every debug message passed in this class is discarded.
     */
    public void logDebug(String msg) {
    }

    /**
     * Also empty, so info messages are discarded.
     */
    public void logInfo(String msg) {
    }
}
