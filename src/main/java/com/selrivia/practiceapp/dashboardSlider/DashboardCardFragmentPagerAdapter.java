/*
 * Pager adapter for the dashboard card slider. Its constructor queries the catalogue through
 * AppEngine.getInfoList, filtered by topic id for MEPRO and WILEY and by course id otherwise. It
 * counts one page per catType 3 entry and one per scenario row under every other entry, adds that
 * many placeholder cards, then builds the page content list and publishes it to
 * CardFragment.mSliderContent. getItem creates the real cards, and instantiateItem puts them in
 * the placeholder slots so getCardViewAt can reach their views. Scores come from getScnIR, which
 * follows scenario to first exercise to first practice before calling getScnScore; getScnScore
 * counts stored answer rows or falls back to answer data cached in preferences.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter
{
	/**
	 * Holds one entry per page, and its size is the page count. It starts as placeholders, and
	 * instantiateItem swaps in the fragments the pager actually uses.
	 */
	private List<CardFragment>	fragments;
	private float				baseElevation;
	private AppEngine 			mAppEngine;
	private Context				mContext;
	/**
	 * The catalogue filter for MEPRO and WILEY. It is read again in getSliderContent.
	 */
	private int mTopicId = 0;

	public DashboardCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, Context context, int topicId)
	{
		super(fm);
		fragments = new ArrayList<CardFragment>();
		mTopicId = topicId;
		this.baseElevation = baseElevation;
		this.mContext = context;
		mAppEngine =  AppEngine.getInstance();
		ArrayList<BaseBean> catBeanArray;
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
			// The id is quoted directly into the query text.
			String query = "catContEdgeID = \"" + topicId + "\"";
			catBeanArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(4, query);
		} else {
			String query = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
			catBeanArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(4, query);
		}

		int chapterCount = 0;
		if (catBeanArray != null && catBeanArray.size() > 0) {
			int catSize = catBeanArray.size();
			for (int i = 0; i < catSize; i++) {
				CatLogContentBean catLogBean = (CatLogContentBean) catBeanArray.get(i);
				if (catLogBean != null) {
					// This count must match the entries that getSliderContent produces. It
					// includes every scenario row, including null ones that getSliderContent
					// skips. Positions past the end of the content list get a card with layout
					// defaults.
					if (catLogBean.getCatType() == 3) {
						chapterCount++;
					} else {
						String query = "catContEdgeID = \"" + catLogBean.getCatContEdgeID() + "\"";
						ArrayList<BaseBean> scnArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(7, query);
						if (scnArray != null && scnArray.size() > 0) {
							int scnSize = scnArray.size();
							for (int j = 0; j < scnSize; j++) {
								chapterCount++;
							}
						}
					}
				}
			}
		}

			// Placeholders give instantiateItem a slot to set(). ArrayList.set throws if the index
			// is at or beyond the size.
			for (int i = 0; i < chapterCount; i++)
		{
			addCardFragment(new CardFragment());
		}
        // Published after counting, so every card reads the same shared list by position.
        CardFragment.mSliderContent = getSliderContent();
	}
	
	@Override
	public float getBaseElevation()
	{
		return baseElevation;
	}

	@Override
	public CardView getCardViewAt(int position)
	{
		// Returns null for an out-of-range position, and also while that card's view has not been
		// created.
		if (fragments.size() > position) {
			return fragments.get(position).getCardView();
		} else {
			return null;
		}
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		// Called by FragmentStatePagerAdapter only when it has no existing fragment for the page.
		// Each call refreshes CardFragment's statics.
		return CardFragment.getInstance(position, mContext);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The superclass may return a restored fragment instead of calling getItem. The cast
		// assumes every page is a CardFragment.
		Object fragment = super.instantiateItem(container, position);
		fragments.set(position, (CardFragment) fragment);
		return fragment;
	}

	public void addCardFragment(CardFragment fragment)
	{
		fragments.add(fragment);
	}


	/**
	 * Runs the same catalogue query as the constructor, so entries come out in the same order as
	 * the pages were counted.
	 */
	private ArrayList<DashBoardScnArray> getSliderContent(){
		ArrayList<BaseBean> catBeanArray;

		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) ||
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY)) {
			String query = "catContEdgeID = \"" + mTopicId + "\"";
			catBeanArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(4, query);
		}else {

				String query = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
				catBeanArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(4, query);
			}

		ArrayList<DashBoardScnArray> SliderContent= new ArrayList<DashBoardScnArray>();

		if(catBeanArray !=null && catBeanArray.size()>0){
			int catSize =  catBeanArray.size();
			DashBoardReq req = new DashBoardReq();
			req.setScnArray(SliderContent);
			int scnCount=0;
			for (int i=0; i<catSize; i++){

				CatLogContentBean catLogBean = (CatLogContentBean) catBeanArray.get(i);

				if(catLogBean !=null){
					// A catType 3 entry becomes one page keyed by its catalogue id, with an empty
					// topic name. Its score is read only when the file at SDCARD_ROOTPATH plus its
					// data path exists; otherwise the score is 0.
					if(catLogBean.getCatType() == 3){
						DashBoardScnArray scn = new DashBoardScnArray();
						scn.setUid(catLogBean.getCatContEdgeID());

						scn.setName(catLogBean.getName());
						scn.setType(catLogBean.getCatType());
						scn.setAction(catLogBean.getAction());
						scn.setTopicName("");

						String path = AppConfig.SDCARD_ROOTPATH + catLogBean.getData();

						if (new File(path).exists()) {
							scn.setIrData(getScnScore(catLogBean.getCatContEdgeID()));
						}else{
							scn.setIrData(0.0f);
						}
						SliderContent.add(scn);

					}else{


						String query = "catContEdgeID = \"" + catLogBean.getCatContEdgeID() + "\"";
						ArrayList<BaseBean> scnArray = (ArrayList<BaseBean>) mAppEngine.getInfoList(7, query);


						if(scnArray !=null && scnArray.size()>0){
							int scnSize =  scnArray.size();


							for (int j=0; j<scnSize; j++){

								ScenarioBean scenario	 = (ScenarioBean)scnArray.get(j);
									if(scenario != null){
										// scnCount runs across all catalogue entries. With 3
										// scenarios in the first entry and 2 in the second, AIS
										// names them "Module 1" to "Module 5".
										scnCount++;
										DashBoardScnArray scn = new DashBoardScnArray();
										scn.setModuleId(catLogBean.getCatContEdgeID());
										scn.setUid(scenario.getScnEdgeID());

										scn.setName(scenario.getName());
										scn.setDesc(scenario.getDesc());

										scn.setTopicName(catLogBean.getName());

										if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
											scn.setName("Module "+scnCount);
											scn.setDesc(scenario.getName());
										}else{
											scn.setName(scenario.getName());
											scn.setDesc(scenario.getDesc());
										}
										scn.setIrData(getScnIR(scenario.getScnEdgeID()));
										scn.setAction(scenario.getAction());
										SliderContent.add(scn);

										// Default lock state: a non-empty zip URL means unlocked,
										// otherwise ReleaseConstant.SHOW_BUY_OPTION decides. The
										// preference checks below can override this.
										if(scenario.getZipurl() !=null && !scenario.getZipurl().equals("")){
											scn.setShowBuyOption(false);
										}else if(ReleaseConstant.SHOW_BUY_OPTION){
											scn.setShowBuyOption(true);
										}else{
											scn.setShowBuyOption(false);
										}

										// UnlockChapter is read as a JSON array of scenario ids.
										// When it is the empty string, every scenario is unlocked,
										// whatever the zip URL said.
										SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
										String UnlockChapter  = prefs.getString("UnlockChapter","");

										if (!UnlockChapter.equalsIgnoreCase(""))
										{
											// A parse or read failure is swallowed, leaving the
											// earlier lock state.
											try {
												JSONArray jsonArrayScn = new JSONArray(UnlockChapter);

												if(jsonArrayScn.length()>0) {
													// When isAllUnlock is set, or the array is empty,
													// the default above stands.
													if (!ReleaseConstant.isAllUnlock) {


														// Each mismatch sets locked, and a match sets
														// unlocked and stops. The result is unlocked only
														// when the id appears in the array, compared without
														// regard to case. For ["a","b"] and scenario "b",
														// the state goes locked, then unlocked.
														for (int jj = 0; jj < jsonArrayScn.length(); jj++) {

															if (scenario.getScnEdgeID().equalsIgnoreCase(jsonArrayScn.getString(jj))) {
																scn.setShowBuyOption(false);
																break;
															} else {
																scn.setShowBuyOption(true);

															}
														}
													}

												}
											} catch (Exception e) {

											}

										}else{

											scn.setShowBuyOption(false);
										}

									}
							}

						}

					}
				}
			}
		}
		return SliderContent;
	}


	/**
	 * Returns a percentage from 0 to 100. When list 23 has rows for edgeId, the score is the rows
	 * with ansUid "1" over all rows times 100; 3 of 4 gives 75. Otherwise it uses the cached
	 * "quesSynchData" array, counting entries whose package_code matches Static_Licence_Key and
	 * whose test_uniqid equals uid. With 5 such entries, 2 of them with ans_uniqid "1", it returns
	 * 40. No matching entries gives 0, and any exception returns 0.
	 */
	private float getScnScore(String uid)
	{
		float score = 0;
		try{

		if (uid != null && uid != "") {
			String query = "edgeId=\"" + uid + "\"";
			ArrayList<BaseBean> totaLQuesRes = mAppEngine.getInfoList(23, query);
			if (totaLQuesRes != null && totaLQuesRes.size() > 0) {
				query = "edgeId=\"" + uid + "\" and ansUid=\"1\"";
				ArrayList<BaseBean> attmptedQuesRes = mAppEngine.getInfoList(23, query);
				return ((float) attmptedQuesRes.size() / (float) totaLQuesRes.size()) * 100;

			} else {

				SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
				String lquesDataArrayStr = prefs.getString("quesSynchData", "");


				if (lquesDataArrayStr != null && lquesDataArrayStr != "") {
					JSONArray lquesDataArray = new JSONArray(lquesDataArrayStr);

					String correctAns = "1";
					int attmptQues = 0;
					int correctQues = 0;
					for (int i = 0; i < lquesDataArray.length(); i++) {

						JSONObject lquesData = (JSONObject) lquesDataArray.get(i);

						if (lquesData.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
							if (lquesData.getString("test_uniqid").equals(uid)) {
								attmptQues++;
								if (lquesData.getString("ans_uniqid").equals(correctAns)) {
									correctQues++;
								}

							}
						}
					}
					if (attmptQues != 0) {
						score = ((float) correctQues / (float) attmptQues) * 100;
					}

					return score;
				}
			}
		}
	 }catch (Exception e){
			return 0.0f;
		}
		return score;
	}

	/**
	 * Takes the first catType 8 exercise row for the scenario, then the first catType 21 practice
	 * row for that exercise, and scores that practice's id. If any step finds nothing, the result
	 * is 0.
	 */
	private float getScnIR(String scnEdgeID)
	{
		float ir= 0.0f;
		if (scnEdgeID != null && scnEdgeID.length() > 0) {
			String query = "scnEdgeID=\"" + scnEdgeID + "\" and catType=\"8\"";
			ArrayList<BaseBean> allEdgeID = mAppEngine.getInfoList(8, query);
			if (allEdgeID != null && allEdgeID.size() >0) {
				ExerciseBean excBean = (ExerciseBean)allEdgeID.get(0);
				if(excBean == null){
					return 0.0f;
				}

				query = "exEdgeID=\"" + excBean.getExEdgeID() + "\" and catType=\"21\"";
				allEdgeID = mAppEngine.getInfoList(10,query);
				if (allEdgeID != null && allEdgeID.size() > 0) {
					PracticeBean pracBean = (PracticeBean)allEdgeID.get(0);

					String uid =  pracBean.getPracEdgeID();
					ir = getScnScore(uid);
				}
			}
		}
		return ir;
	}
}
