package com.selrivia.practiceapp.vocabslider;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.selrivia.practiceapp.dashboardSlider.CardAdapter;

/**
 * Lifts the card being swiped towards the centre and lowers the one leaving it: the elevation
 * moves between the adapter's base elevation and MAX_ELEVATION_FACTOR times it, and, with
 * scaling on, the centred card is drawn 10% larger.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer
{
	private static final int MAX_ELEVATION_FACTOR = 8;
	private ViewPager mViewPager;
	private CardAdapter mAdapter;
	private float mLastOffset;
	private boolean mScalingEnabled;

	public ShadowTransformer(ViewPager viewPager, CardAdapter adapter)
	{
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		mAdapter = adapter;
	}

	/**
	 * Turns the 10% enlargement of the centred card on or off, resizing the current card at once.
	 */
	public void enableScaling(boolean enable)
	{
		CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
		if (currentCard != null) {
			float scale = enable ? 1.1f : 1.0f;
			currentCard.animate().scaleY(scale);
			currentCard.animate().scaleX(scale);
		}
		mScalingEnabled = enable;
	}

	@Override
	public void transformPage(View page, float position)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		int realCurrentPosition;
		int nextPosition;
		float baseElevation = mAdapter.getBaseElevation();
		float realOffset;
		boolean goingLeft = mLastOffset > positionOffset;

		// Swiping left, the card at position comes in from the left and the one after it leaves.
		if (goingLeft) {
			realCurrentPosition = position + 1;
			nextPosition = position;
			realOffset = 1 - positionOffset;
		} else {
			nextPosition = position + 1;
			realCurrentPosition = position;
			realOffset = positionOffset;
		}

		// Past the last page there is nothing to animate.
		if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
			return;
		}

		CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
		if (currentCard != null) {
			if (mScalingEnabled) {
				currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
				currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
			}
			currentCard.setCardElevation(baseElevation + baseElevation * (MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
		}

		CardView nextCard = mAdapter.getCardViewAt(nextPosition);
		if (nextCard != null) {
			if (mScalingEnabled) {
				nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
				nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
			}
			nextCard.setCardElevation(baseElevation + baseElevation * (MAX_ELEVATION_FACTOR - 1) * (realOffset));
		}

		mLastOffset = positionOffset;
	}

	@Override
	public void onPageSelected(int position)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
