package com.selrivia.practiceapp.dashboardSlider;

import android.support.v7.widget.CardView;

/**
 * What a card pager adapter offers the shadow transformer: the resting elevation of its cards and
 * the card view of each page.
 */
public interface CardAdapter
{
	float getBaseElevation();

	/**
	 * @return the card of the page, or null when the page's view does not exist (yet)
	 */
	CardView getCardViewAt(int position);

	int getCount();
}
