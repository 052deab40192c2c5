package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.dashboardSlider.CardAdapter;

import com.selrivia.practiceapp.database.DeviceTableType;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one card per word of a vocabulary practice. The words are the VocabWordTable rows
 * whose edgeID is the practice's edge id, in stored order; page n shows word n.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter
{
	private List<CardFragment>	fragments;
	private float				baseElevation;

	public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, String pracEdgeId,
			String moduleID, String scnID, Context context)
	{
		super(fm);
		this.baseElevation = baseElevation;
		fragments = new ArrayList<CardFragment>();
		CardFragment.mContext = context;
		ArrayList<BaseBean> wordList = null;
		if (pracEdgeId != null) {
			wordList = AppEngine.getInstance().queryTable(DeviceTableType.VocabWordTable, null, "edgeID = ?",
					new String[]{pracEdgeId}, null, null, null);
		}
		CardFragment.mWordList = (wordList != null) ? wordList : new ArrayList<BaseBean>();
		// Placeholders that only fix the count; instantiateItem swaps in the real fragments.
		for (int i = 0; i < CardFragment.mWordList.size(); i++) {
			fragments.add(null);
		}
	}

	@Override
	public float getBaseElevation()
	{
		return baseElevation;
	}

	@Override
	public CardView getCardViewAt(int position)
	{
		if (position < fragments.size() && fragments.get(position) != null) {
			return fragments.get(position).getCardView();
		}
		return null;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return CardFragment.getInstance(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Object fragment = super.instantiateItem(container, position);
		fragments.set(position, (CardFragment) fragment);
		return fragment;
	}
}
