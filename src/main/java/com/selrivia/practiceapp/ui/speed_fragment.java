/*
 * Runs a speed-reading drill inside a fragment: the arguments supply the text, a words-per-minute
 * scale and coloured score ranges, and a SeekBar picks the reading rate. Start either shows the
 * whole paragraph under a countdown or flashes groups of words on a background Timer whose period
 * comes from the chosen rate. The Timer thread and the UI runnable share mTemp, isStart and
 * mCurrentIndex. Each path ends by re-enabling the controls or by calling the activity's openMCQ.
 * The quiz button, onResume and onDetach cancel whichever timer is live so that no tick outlives
 * the screen.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.englishedge.elarning.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class speed_fragment extends Fragment {

    private TextView mTextView;
    private SeekBar mSeekBar;

    String mSentance;
    private Button mStartSpeed;
    private int mTotalWord;
    private String words[];

    /**
     * Reading rate in words per minute; every timing below uses it as 60000 / mDuration
     * milliseconds per word.
     */
    private int mDuration;
    /**
     * How many words are shown per tick in word mode; in paragraph mode it is the whole text.
     */
    private int mWordsinTime;
    /**
     * Milliseconds per tick in word mode, or the total countdown length in paragraph mode.
     */
    private int mChangeDuration;

    public StringBuilder mTemp;

    /**
     * Index of the last word already shown; -1 means none, so the first tick starts at word 0.
     */
    private int mCurrentIndex = -1;

    private JSONObject mRangeLimits;
    private int min_value = 0;
    private int max_value = 600;
    private Timer mTimer = new Timer(true);
    private CountDownTimer mCountDown;
    private boolean isStart = false;
    private String mColors[] = {"#87ab41", "#f8a82d", "#c90419"};
    private JSONArray mRanges = null;
    private LinearLayout mRangeLayout = null;
    private int isParagraph = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        final View view = inflater.inflate(R.layout.speed_fragment, container, false);
        int previousRange = 0;
        mSentance = bundle.getString("sentance");
        isParagraph = bundle.getInt("isParagaph");
        words = mSentance.split(" ");
        mTotalWord = words.length;
        max_value = bundle.getInt("mMaxScale");
        min_value = bundle.getInt("mMinScale");
        // A zero minimum would make the divisions below throw, so 10 words per minute is used
        // instead.
        if (min_value == 0) {
            mDuration = 10;
        } else {
            mDuration = min_value;
        }
        try {
            mRangeLimits = new JSONObject(bundle.getString("scale_range"));
            mRanges = mRangeLimits.getJSONArray("scale");
        } catch (JSONException e) {
        }


        if (isParagraph == 1) {
            mWordsinTime = mTotalWord;
            // With 60 words at the default 10 wpm this is 6000 * 60 = 360000 ms, a six-minute
            // countdown for the whole paragraph.
            mChangeDuration = (60000 / mDuration) * mWordsinTime;
        } else {
            mWordsinTime = bundle.getInt("word_count");
            // Integer arithmetic: at 120 wpm with a word_count of 3 this is 500 * 3 = 1500 ms
            // between word groups.
            mChangeDuration = (60000 / mDuration) * mWordsinTime;
        }
        mTextView = (TextView) view.findViewById(R.id.sentence_tv);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
        mRangeLayout = (LinearLayout) view.findViewById(R.id.range_bar);

        // one coloured segment per range, weighted by its share of the scale
        for (int i = 0; i < mRanges.length(); i++) {
            try {
                JSONObject temp = mRanges.getJSONObject(i);

                // Each range value is a cumulative percentage, so ranges 40, 70 and 100 give
                // weights 0.4, 0.3 and 0.3 across the bar.
                float weight = ((float) (temp.getInt("range") - previousRange)) / 100;

                FrameLayout layout = new FrameLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
                // Kept so the next segment's width is measured from this boundary rather than from
                // zero.
                previousRange = temp.getInt("range");
                layout.setLayoutParams(layoutParams);
                // Segment i takes colour i from mColors, so ranges are matched to colours by
                // position.
                layout.setBackgroundColor(Color.parseColor(mColors[i]));
                mRangeLayout.addView(layout);

            } catch (JSONException e) {

            }
        }

        TextView instruction = (TextView) view.findViewById(R.id.instruction_tv);
        instruction.setText(bundle.getString("instruction"));
        TextView word_duration_tv = (TextView) view.findViewById(R.id.word_duration_tv);
        word_duration_tv.setText(mDuration + "");

        mStartSpeed = (Button) view.findViewById(R.id.start_button);


        mRangeLayout = (LinearLayout) view.findViewById(R.id.range_bar);

        // The bar runs from 0 to the scale width, and progress is offset by min_value in
        // onProgressChanged.
        mSeekBar.setMax((max_value - min_value));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Shader shader = new LinearGradient(0,0,metrics.widthPixels-30,0,
                new int[]{Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE, Color.BLUE, Color.BLUE, Color.BLUE},null, Shader.TileMode.REPEAT);
        ShapeDrawable p = new ShapeDrawable(new RectShape());
        p.getPaint().setShader(shader);
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Maps progress back onto the scale: with min 100 and max 600, progress 50 gives
                // 150 wpm.
                float prog = (min_value + i * (1));
                mDuration = Math.round(prog);
                TextView word_duration_tv = (TextView) view.findViewById(R.id.word_duration_tv);
                word_duration_tv.setText("" + mDuration);
                // A rate of 0 would divide by zero, so mChangeDuration becomes 0 and the Start
                // button then refuses to begin.
                if (mDuration > 0) {
                    if (isParagraph == 1) {
                        mChangeDuration = (60000 / mDuration) * mTotalWord;
                    } else {
                        mChangeDuration = (60000 / mDuration) * mWordsinTime;
                    }
                } else {
                    mChangeDuration = 0;
                }

                System.out.println("Duration: " + mDuration + " " + mChangeDuration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging the bar stops a running word timer, because its period was fixed when
                // it was scheduled and would no longer match the new rate.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                    isStart = false;
                    mTextView.setText("");
                    mStartSpeed.setText(R.string.CHAP_START);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mStartSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isStart is only set by a word-mode tick, so this branch stops the flashing
                // words; paragraph mode keeps the button disabled until its countdown ends.
                if (isStart) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                        isStart = false;
                        mTextView.setText("");
                        mStartSpeed.setText(R.string.CHAP_START);
                    }
                } else {
                    if (mDuration > 0) {
                        StartTask();
                        mStartSpeed.setText(R.string.STOP);
                    } else {
                        mStartSpeed.setText(R.string.CHAP_START);
                    }
                }
            }
        });
        view.findViewById(R.id.start_quiz_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both timers are cancelled before leaving for the quiz so that no tick touches
                // this fragment's views afterwards.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mCountDown != null) {
                    mCountDown.cancel();
                    mCountDown = null;
                }
                ((SpeedReadingActivity) getActivity()).openMCQ();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the screen back to its idle state each time it becomes visible, dropping any run
        // that was in progress.
        isStart = false;
        mTextView.setText("");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        mStartSpeed.setEnabled(true);
        mSeekBar.setEnabled(true);
    }

    private void StartTask() {
        // Each run starts from the first word, and the controls stay disabled until the run ends.
        mCurrentIndex = -1;
        mStartSpeed.setEnabled(false);
        mSeekBar.setEnabled(false);
        if (isParagraph == 1) {
            mTextView.setText(mSentance);
            // A one-second interval drives the mm:ss readout on the button while the full text
            // stays on screen.
            mCountDown = new CountDownTimer(mChangeDuration, 1000) {

                public void onTick(long millisUntilFinished) {

                    // For 125000 ms left this gives min 2 and sec 5, shown as "02:05".
                    int min = (int) (millisUntilFinished / 60000);
                    int sec = (int) ((millisUntilFinished / 1000) % 60);
                    String timerText = "";
                    if (min < 10) {
                        timerText = "0" + min + ":";
                    } else {
                        timerText = min + ":";
                    }

                    if (sec < 10) {
                        timerText += "0" + sec;
                    } else {
                        timerText += sec;
                    }
                    mStartSpeed.setText(timerText);
                }

                public void onFinish() {
                    mStartSpeed.setEnabled(true);
                    mSeekBar.setEnabled(true);
                    // The countdown can finish after the fragment is detached, when getActivity()
                    // returns null, so the quiz is only opened while still attached.
                    if (((SpeedReadingActivity) getActivity()) != null) {
                        ((SpeedReadingActivity) getActivity()).openMCQ();
                    }
                }
            }.start();
        } else {
            // Any earlier Timer is cancelled, because a cancelled Timer cannot be rescheduled and
            // two live timers would both advance mCurrentIndex.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer(true);
            // show the next mWordsinTime words on every tick
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Trace for 7 words in groups of 3: the ticks show words 0-2, 3-5 and then 6,
                    // leaving the index at 2, 5 and 6, and the fourth tick finds no word at index
                    // 7 and cancels.
                    if (mCurrentIndex < mTotalWord) {
                        isStart = true;
                        // A fresh builder per tick means the UI runnable posted for that tick
                        // reads only this group, or an empty one on the final tick.
                        mTemp = new StringBuilder();
                        for (int i = 0; i < mWordsinTime; i++) {
                            if ((mCurrentIndex + (i + 1)) < mTotalWord) {
                                mTemp.append(words[mCurrentIndex + (i + 1)] + " ");
                            } else if (i == 0) {
                                // Once a tick finds no words left the timer stops and isStart
                                // is cleared, so the UI runnable blanks the text and resets the
                                // button.
                                this.cancel();
                                mTimer.cancel();
                                isStart = false;
                            }
                        }
                        // TimerTask runs on the Timer's own thread, so view updates are posted to
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                mTextView.setText(mTemp);
                                if (!isStart) {
                                    mTextView.setText("");
                                    mStartSpeed.setText(R.string.CHAP_START);
                                    mStartSpeed.setEnabled(true);
                                    mSeekBar.setEnabled(true);
                                }
                            }
                        });
                        // The index is capped at the last word, so the final group can be shorter
                        // than mWordsinTime without running past the array.
                        mCurrentIndex = Math.min(mCurrentIndex + mWordsinTime, mTotalWord - 1);
                    }
                }
            }, 0, mChangeDuration);

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops ticks from calling getActivity() once it returns null.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            isStart = false;
        }
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }


    /**
     * Sets the scroll speed of a TextView's marquee by writing private framework fields through
     * reflection; any failure is printed and otherwise ignored.
     */
    public void setMarqueeSpeed(TextView textView, float speed) {

        if (textView != null) {
            try {
                Field field; //mMarquee of text view
                if (textView instanceof AppCompatTextView) {
                    // For an AppCompatTextView the field is looked up one class up, on the
                    // platform TextView it extends.
                    field = textView.getClass().getSuperclass().getDeclaredField("mMarquee");
                } else {
                    field = textView.getClass().getDeclaredField("mMarquee");
                }
                if (field != null) {
                    field.setAccessible(true);
                    Object obj = field.get(textView);
                    // The marquee object is null until the view has started scrolling, and in that
                    // case nothing is changed.
                    if (obj != null) {
                        // the speed field of Marquee is named differently from API 21 on
                        String scrol;
                        if (Build.VERSION.SDK_INT >= 21) {
                            scrol = "mPixelsPerSecond";
                        } else {
                            scrol = "mScrollUnit";
                        }

                        field = obj.getClass().getDeclaredField(scrol);
                        field.setAccessible(true);
                        field.setFloat(obj, speed);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
