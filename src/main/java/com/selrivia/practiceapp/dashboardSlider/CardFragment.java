/*
 * One dashboard slider card that shows a single chapter or scenario entry. getInstance stores the
 * context, engine, logger and icon font in statics shared by all cards, and passes the page
 * position through the fragment arguments. onCreateView picks a layout by app type, colours the
 * views from AppConfig, and fills them from the static mSliderContent list at that position. It
 * shows a locked or start state, lights stars from the entry's score and shows a new-or-updated
 * badge. The start button records the position in preferences and hands the entry to
 * StateMachine.mCurActivity.startScn. mSliderContent must be filled, as
 * DashboardCardFragmentPagerAdapter's constructor does, before a card's view is created.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.DashBoardActivity;

import java.util.ArrayList;

public class CardFragment extends Fragment
{
	/**
	 * The five star views and mLockedView display icon glyphs from the shared font set in
	 * getInstance.
	 */
	TextView mStar1View, mStar2View, mStar3View, mStar4View, mStar5View,
			mTopicNameView, mChapterNameView, mChapterDescView, mStartTextView, mUpdateTextView;
	TextView mLockedView;
	LinearLayout mStartView, mStarView, mUpdateLayout;
	FrameLayout mCardLayout;
	GradientDrawable  drawable;
	private CardView				cardView;
	protected Resources mResources									= null;
	/**
	 * Assigned only in getInstance, and reloaded from assets on every call. All cards share the
	 * most recent instance.
	 */
	static Typeface font;


	DashBoardScnArray				mDashBoardScnArray;

	/**
	 * Overwritten by each getInstance call. onCreateView falls back to StateMachine.mCurActivity
	 * when it is null.
	 */
	protected static Context 		mContext;
	/**
	 * Indexed by pager position. It is assigned by DashboardCardFragmentPagerAdapter and read both
	 * when a view is built and again when a click happens.
	 */
	public static ArrayList<DashBoardScnArray> 			mSliderContent;
	/**
	 * Holds only the most recently created card.
	 */
	private static CardFragment		mCardFragment;
	private static AppEngine		mAppEngine = null;
	private static LLogger			mElogger	= null;

	/**
	 * Creates a new card on each call. The position goes into the arguments bundle under
	 * "position" because the framework keeps arguments when it recreates a fragment. The static
	 * context and font are replaced for every card.
	 */
	public static Fragment getInstance(int position, Context curContext)
	{
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.mAppEngine;
		mContext = curContext;
		
		mCardFragment = new CardFragment();
		font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");

		Bundle args = new Bundle();
		args.putInt("position", position);
		mCardFragment.setArguments(args);

		
		return mCardFragment;
	}
	
	public void logDebug(String s){
	}
	
	@SuppressLint("DefaultLocale")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// MEPRO and PTEA inflate a different layout. Both layouts must contain every id looked up
		// below, because each view found is used without a null check.
		View view = null;
		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA) ) {
			view = inflater.inflate(R.layout.mepro_chapter_item, container, false);
		} else {
			view = inflater.inflate(R.layout.item_dashbord_slider, container, false);
		}

		mResources = this.getResources();

		mStarView = view.findViewById(R.id.star_view);


		mStar1View     = view.findViewById(R.id.star1);
		mStar2View     = view.findViewById(R.id.star2);
		mStar3View     = view.findViewById(R.id.star3);
		mStar4View     = view.findViewById(R.id.star4);
		mStar5View     = view.findViewById(R.id.star5);

		mTopicNameView = view.findViewById(R.id.topicName_view);
		mTopicNameView.setTypeface(null, Typeface.BOLD);
		mChapterNameView = view.findViewById(R.id.chapterName_view);
		mChapterDescView = view.findViewById(R.id.chapterDesc_view);

		mLockedView = view.findViewById(R.id.locked_view);

		mStartView = view.findViewById(R.id.startView);
		mStartTextView = view.findViewById(R.id.start_text_view);

		mCardLayout = view.findViewById(R.id.cardLayout);


		mUpdateLayout = view.findViewById(R.id.updateView);
		mUpdateTextView = view.findViewById(R.id.update_text_view);
		// Covers a card whose view is built before getInstance has ever set a context.
		if(mContext ==null)
		{
			mContext = StateMachine.mCurActivity;
		}



		mStar1View.setTypeface(font);
		mStar2View.setTypeface(font);
		mStar3View.setTypeface(font);
		mStar4View.setTypeface(font);
		mStar5View.setTypeface(font);
		mLockedView.setTypeface(font);

		cardView = view.findViewById(R.id.cardView);

		// Reserves shadow room for elevation up to DashBoardActivity.MAX_ELEVATION_FACTOR times
		// the current elevation.
		cardView.setMaxCardElevation(cardView.getCardElevation() * DashBoardActivity.MAX_ELEVATION_FACTOR);

		// mutate() gives this card its own drawable state, so recolouring its start button does
		// not affect other views that use the same background resource. The cast requires that
		// background to be a GradientDrawable.
		drawable  =(GradientDrawable) mStartView.getBackground().mutate();
		drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR));
		mStartTextView.setTextColor(Color.parseColor(AppConfig.WIDGET_BUTTON_TEXT_COLOR));
		mChapterNameView.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
		mChapterDescView.setTextColor(Color.parseColor(AppConfig.WIDGET_CHAPTER_DESC_COLOR));
		mTopicNameView.setTextColor(Color.parseColor(AppConfig.TOPIC_TEXT_COLOR));
		mCardLayout.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));

		if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)){
			mStarView.setVisibility(View.GONE);
		}else {
			mStarView.setVisibility(View.VISIBLE);
		}

		mStarView.setVisibility(View.GONE);

		// When mSliderContent is null or shorter than position, the views keep their layout
		// defaults and no tag is set. The click handler then does nothing.
		int position = this.getArguments().getInt("position");
		
		if(mSliderContent != null && (position < mSliderContent.size())){
			mDashBoardScnArray = mSliderContent.get(position);

			if(mDashBoardScnArray != null){
				mTopicNameView.setText(mDashBoardScnArray.getTopicName());
				mChapterNameView.setText(mDashBoardScnArray.getName());
				mChapterDescView.setText(mDashBoardScnArray.getDesc());

				// A locked entry shows the lock icon, the LOCKED label and the disabled button
				// colour, and hides the badge text.
				if(mDashBoardScnArray.isShowBuyOption()){

					mLockedView.setText(R.string.icon_lock);
					mLockedView.setVisibility(View.VISIBLE);
					mStartTextView.setText(getString(R.string.LOCKED));
					mUpdateTextView.setVisibility(View.GONE);
					drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR));

				}else{
					// The unlocked path sets the label, text colour and button colour again. It
					// uses the icon font for the label so any glyphs in CHAP_START render.
					mStartTextView.setTypeface(font);
					mLockedView.setVisibility(View.GONE);
					mUpdateTextView.setVisibility(View.VISIBLE);
					mStartTextView.setTextColor(Color.parseColor(AppConfig.WIDGET_BUTTON_TEXT_COLOR));
					mStartTextView.setText(getString(R.string.CHAP_START));
					drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR));
				}

				// The score is a percentage from 0 to 100. Each threshold of 20, 40, 60 and 80
				// lights one more star, and the fifth lights only at exactly 100. For example, 65
				// lights three stars and 99.9 lights four.
				if(mDashBoardScnArray.getIrData()  >= 20.0f ) {
					mStar1View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}
				if(mDashBoardScnArray.getIrData()  >= 40.0f ) {
					mStar2View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}

				if(mDashBoardScnArray.getIrData()  >= 60.0f ) {
					mStar3View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}

				if(mDashBoardScnArray.getIrData()  >= 80.0f ) {
					mStar4View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}

				if(mDashBoardScnArray.getIrData()  == 100.0f ) {
					mStar5View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}

				// The click handler reads this tag to find the entry to start.
				mStartView.setTag(position);

				// An action of "1" shows the NEW badge and "2" shows the update badge. Any other
				// value, including null, hides the whole badge layout.
				if("1".equals(mDashBoardScnArray.getAction())){
					mUpdateTextView.setText(getString(R.string.NEW));
				}else if("2".equals(mDashBoardScnArray.getAction())){ // 2 for update
					mUpdateTextView.setText(getString(R.string.CONTENT_UPDATE));
				}else{
					mUpdateLayout.setVisibility(View.GONE);
				}
			}
		}

		mStartView.setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						
						
						// The tag check skips cards with no content. The position is saved under
						// "LastPosition" with apply(), which writes in the background, before the
						// scenario starts.
						if(mSliderContent!=null && mSliderContent.size()>0 && view!=null && view.getTag()!=null){
							SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("LastPosition", position);
							editor.apply();
							// Reads the static list at click time, so the tag indexes whichever
							// list the adapter last published.
							StateMachine.mCurActivity.startScn(mSliderContent.get((int) view.getTag()));
						}
					}
				});


		return view;
	}
	
	/**
	 * Returns null until onCreateView has run for this card.
	 */
	public CardView getCardView()
	{
		return cardView;
	}
}
