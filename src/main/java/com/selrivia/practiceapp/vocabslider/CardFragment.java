/*
 * Shows one vocabulary word card in the pager and handles listening to the word and recording
 * oneself. State is shared through statics: mWordList is the word list every card reads by its
 * position, and mCards maps positions to live cards so the slider screen can find one with
 * getFagment, for example when the delayed message 25 arrives. A recording goes to a ".tmp" file
 * and is renamed to its final path only when stopAudioWavRecording stops it cleanly; only then is
 * the word row updated. onDestroyView stops any running recording and releases the player, so
 * leaving a card never leaves the microphone or player open.
 */
package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.VocabSliderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One word card: the word with its pronunciation, part of speech, meaning, usage and image, a
 * button to hear the word and one to record oneself saying it. A recording stops on the second
 * press or, at the latest, after MAX_REC_MS, when the card posts message 25 with its "position"
 * to the screen's handler. The recording's path (relative to SDCARD_ROOTPATH) is stored on the
 * word row, which marks the word as practised.
 */
public class CardFragment extends Fragment
{
	private static final long MAX_REC_MS = 5000;
	/** Context of the slider screen; the screen clears it when it closes. */
	public static Context mContext;
	/** Word rows shown by the pager, set by CardFragmentPagerAdapter. */
	static ArrayList<BaseBean> mWordList = new ArrayList<BaseBean>();
	// Cards with a view, by position, for getFagment
	private static HashMap<Integer, CardFragment> mCards = new HashMap<Integer, CardFragment>();

	private CardView cardView;
	private Button mRecordBtn;
	private Button mPlayRecBtn;
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;
	private VocabWordBean mWordBean;
	/**
	 * Relative path of the recording to play; while recording it is the new path, and after a
	 * failed stop it goes back to the row's earlier path.
	 */
	private String mRecPath;
	private int mPosition;
	/**
	 * The exact object sent with the pending message 25, kept so that removeMessages(25, obj)
	 * matches only this card's message, since Handler compares the object by identity.
	 */
	private JSONObject mStopMsgObj;

	public static Fragment getInstance(int position)
	{
		CardFragment cardFragment = new CardFragment();
		Bundle args = new Bundle();
		// The position goes in the arguments so a fragment that FragmentStatePagerAdapter
		// recreates from saved state still knows its word.
		args.putInt("position", position);
		cardFragment.setArguments(args);
		return cardFragment;
	}

	/**
	 * @return the card at the position whose view exists, or null
	 */
	public static CardFragment getFagment(int position)
	{
		return mCards.get(position);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.vocab_slider_card, container, false);
		cardView = (CardView) view.findViewById(R.id.vocab_card_view);
		cardView.setMaxCardElevation(cardView.getCardElevation() * VocabSliderActivity.MAX_ELEVATION_FACTOR);
		mPosition = getArguments().getInt("position");
		// Registered before the bounds check, so a blank card can be found too; a newer card at
		// the same position replaces the entry.
		mCards.put(mPosition, this);
		// A position past the list leaves an empty card with no buttons wired, and mWordBean stays
		// null.
		if (mPosition >= mWordList.size() || mWordList.get(mPosition) == null) {
			return view;
		}
		mWordBean = (VocabWordBean) mWordList.get(mPosition);
		((TextView) view.findViewById(R.id.vocab_word_tv)).setText(mWordBean.getWord());
		((TextView) view.findViewById(R.id.vocab_pronunciation_tv)).setText(mWordBean.getPronunciation());
		((TextView) view.findViewById(R.id.vocab_pos_tv)).setText(mWordBean.getPartOfSpeech());
		((TextView) view.findViewById(R.id.vocab_meaning_tv)).setText(mWordBean.getMeaning());
		((TextView) view.findViewById(R.id.vocab_usage_tv)).setText(mWordBean.getUsage());
		((TextView) view.findViewById(R.id.vocab_count_tv)).setText((mPosition + 1) + "/" + mWordList.size());

		ImageView imageView = (ImageView) view.findViewById(R.id.vocab_image_iv);
		String imagePath = mWordBean.getWordImagePath();
		if (imagePath != null && !imagePath.equals("") && new File(AppConfig.SDCARD_ROOTPATH + imagePath).exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(AppConfig.SDCARD_ROOTPATH + imagePath));
		} else {
			imageView.setVisibility(View.GONE);
		}

		view.findViewById(R.id.vocab_play_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playFile(mWordBean.getWordAudioPath());
			}
		});
		mRecordBtn = (Button) view.findViewById(R.id.vocab_record_btn);
		mRecordBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A non-null mRecorder means a recording is running, so the same button starts and
				// stops it.
				if (mRecorder == null) {
					startAudioRecording();
				} else {
					stopAudioWavRecording();
				}
			}
		});
		mPlayRecBtn = (Button) view.findViewById(R.id.vocab_play_rec_btn);
		mRecPath = mWordBean.getRecWordAudioPath();
		// The play-recording button works only once the row or this card holds a recording path.
		mPlayRecBtn.setEnabled(mRecPath != null);
		mPlayRecBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				playFile(mRecPath);
			}
		});
		return view;
	}

	/**
	 * Plays a file given relative to SDCARD_ROOTPATH.
	 */
	private void playFile(String relPath)
	{
		if (relPath == null || relPath.equals("")) {
			return;
		}
		// Releasing first means a card plays one file at a time; a new press cuts off the file
		// still playing.
		releasePlayer();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(AppConfig.SDCARD_ROOTPATH + relPath);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			LLogger.getInstance().error("Inside playFile() : " + relPath + " : " + e);
			releasePlayer();
		}
	}

	private void startAudioRecording()
	{
		releasePlayer();
		// The file name comes from the word id, so recording the same word again reuses one path;
		// id "17" gives SELECTED_MEDIA_PATH + "vocab_17.m4a".
		String relPath = AppConstant.SELECTED_MEDIA_PATH + "vocab_" + mWordBean.getVocabWordID() + ".m4a";
		File file = new File(AppConfig.SDCARD_ROOTPATH + relPath);
		file.getParentFile().mkdirs();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// Writing to ".tmp" keeps any earlier recording at the final path intact until the new
			// one stops cleanly.
			mRecorder.setOutputFile(file.getAbsolutePath() + ".tmp");
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			LLogger.getInstance().error("Inside startAudioRecording() : " + e);
			mRecorder.release();
			mRecorder = null;
			return;
		}
		// mRecPath changes only once the recorder has started, so a failed start leaves the
		// previous path in place.
		mRecPath = relPath;
		mRecordBtn.setText("Stop");
		// The screen's handler stops the recording after MAX_REC_MS (message 25).
		if (AppEngine.mUIHandler != null) {
			try {
				Message msg = new Message();
				msg.what = 25;
				JSONObject obj = new JSONObject().put("position", mPosition);
				msg.obj = obj;
				mStopMsgObj = obj;
				AppEngine.mUIHandler.sendMessageDelayed(msg, MAX_REC_MS);
			} catch (JSONException e) {
				LLogger.getInstance().error("Inside startAudioRecording() : " + e);
			}
		}
	}

	/**
	 * Stops a running recording and stores its path on the word row. Does nothing when no
	 * recording runs.
	 */
	public void stopAudioWavRecording()
	{
		if (mRecorder == null) {
			return;
		}
		if (AppEngine.mUIHandler != null && mStopMsgObj != null) {
			// Cancels the pending auto-stop so it cannot reach the screen after a manual stop.
			AppEngine.mUIHandler.removeMessages(25, mStopMsgObj);
		}
		mStopMsgObj = null;
		boolean isSaved = true;
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
			// example on a stop right after start; that take is discarded.
			mRecorder.stop();
		} catch (RuntimeException e) {
			isSaved = false;
		}
		mRecorder.release();
		mRecorder = null;
		mRecordBtn.setText("Record");
		if (!isSaved) {
			new File(AppConfig.SDCARD_ROOTPATH + mRecPath + ".tmp").delete();
			// Falls back to the row's stored recording so the play button still plays the earlier
			// take.
			mRecPath = mWordBean.getRecWordAudioPath();
			return;
		}
		// Only a clean stop moves the take to its final path, replacing the previous recording.
		new File(AppConfig.SDCARD_ROOTPATH + mRecPath + ".tmp").renameTo(new File(AppConfig.SDCARD_ROOTPATH + mRecPath));
		mWordBean.setRecWordAudioPath(mRecPath);
		mWordBean.setComp(true);
		ArrayList<BaseBean> list = new ArrayList<BaseBean>();
		list.add(mWordBean);
		// Writes the new path and the practised flag to this word's row, matched by vocabWordID.
		AppEngine.getInstance().updateRow(DeviceTableType.VocabWordTable, list, "vocabWordID = ?",
				new String[]{mWordBean.getVocabWordID()});
		mPlayRecBtn.setEnabled(true);
	}

	private void releasePlayer()
	{
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onDestroyView()
	{
		// A card destroyed while recording keeps its take: it is stopped and saved here, and its
		// pending message is removed.
		stopAudioWavRecording();
		releasePlayer();
		// Removes the entry only if it is still this card, since a newer card for the same
		// position may have registered already.
		if (mCards.get(mPosition) == this) {
			mCards.remove(mPosition);
		}
		super.onDestroyView();
	}

	public CardView getCardView()
	{
		return cardView;
	}
}
