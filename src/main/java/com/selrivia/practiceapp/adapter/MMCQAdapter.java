/*
 * Shows a multi-select quiz in which each option in a JSONArray is one row with a checkbox,
 * decoded text and an optional audio path, and tracks which rows the user has ticked. Before
 * grading, a tap toggles a row, adds or removes its adapter position in mmcq_selected1 and reports
 * the change through SelectedAnswer. A list of option objects passed to the constructor pre-ticks
 * matching rows until the first tap. checkAnswer switches to grading mode and rebinds every row;
 * each row then shows right or wrong styling and reports the isAllCorrect verdict through the
 * isAnserCorrect listener. The current option's JSON, correctness flag and audio path are
 * adapter-wide fields that each bind rewrites.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCQAdapter extends RecyclerView.Adapter<MMCQAdapter.MyMmcAdapter> {
    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * This is never reassigned in this class, so both SelectedAnswer callbacks receive -1 rather
     * than the tapped row's position.
     */
    int checkedPosition = -1;
    String araytype;
    boolean isAnswer = false;
    /**
     * Holds the adapter positions of the rows the user has ticked, and is the set that
     * isAllCorrect grades against.
     */
    ArrayList<Integer> mmcq_selected1;
    int correctAnswer;
    private String mAudioPath;
    boolean isplay = false;
    McqAudioAdapter.PlayAudio playAudio;
    boolean ischecked = false;
    ArrayList<JSONObject> mmcq_selected;
    ArrayList<JSONObject> selected;
    private boolean isAnswerCurrect;
    ArrayList<JSONObject> Correct;
    private JSONObject mAnswer;
    isAnserCorrect isAnserCorrect;
    /**
     * Holds the option objects to show as already ticked. The first tap on any row sets it to
     * null, after which only mmcq_selected1 decides the ticks.
     */
    ArrayList<JSONObject> jsonObject;

    /**
     * jsonObject may be null or empty, in which case no row starts ticked.
     */
    public MMCQAdapter(String araytype, JSONArray jsonArray, SelectedAnswer selectedAnswer, ArrayList<JSONObject> jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = jsonArray;
        this.araytype = araytype;
        this.playAudio = playAudio;
        mmcq_selected1 = new ArrayList<>();
        selected = new ArrayList<>();
        Correct = new ArrayList<>();
        this.jsonObject = jsonObject;
    }

    /**
     * When isAnswer is true, the adapter enters grading mode and every row is redrawn. Each bind
     * in that mode calls the listener, so the listener must be non-null. Passing false returns the
     * rows to the selectable state.
     */
    public void checkAnswer(ArrayList<JSONObject> mmcq_selected, boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.mmcq_selected = mmcq_selected;
        this.isAnserCorrect = isAnserCorrect;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyMmcAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {


        return new MyMmcAdapter(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mmc_quiz_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMmcAdapter holder, int position) {
        // Binds by the holder's adapter position rather than the position argument.
        holder.setData(holder.getAdapterPosition());

    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class MyMmcAdapter extends RecyclerView.ViewHolder {
        boolean isSelectedAnswer = true;
        RelativeLayout mmcq_option1;
        RelativeLayout mmcq_option1_layout;
        CheckBox checkBox;
        TextView textView;
        ImageView imageView;


        public MyMmcAdapter(@NonNull View itemView) {
            super(itemView);
            mmcq_option1 = (RelativeLayout) itemView.findViewById(R.id.mmcq_option1);
            mmcq_option1_layout = (RelativeLayout) itemView.findViewById(R.id.mmcq_option1_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.mmcq_r1);
            textView = (TextView) itemView.findViewById(R.id.mmcq_option1_textview);
            imageView = (ImageView) itemView.findViewById(R.id.img_icon);

        }

        /**
         * Reads the option at postion, then paints either the graded state (when isAnswer is set)
         * or the selectable state with the tap toggle. A JSONException is only logged, so fields
         * not yet reached keep the values from the previous bind.
         */
        public void setData(int postion) {
            // The checkbox only mirrors the state; taps are handled by the mmcq_option1 listener
            // instead.
            checkBox.setClickable(false);
            try {

                mAnswer = arrayList.getJSONObject(postion);


                // The order matters. For example, "&amp;lt;" becomes "&lt;" after unescapeHtml3
                // and "<" after unescapeHtml4. Newlines are kept as line breaks.
                String content = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(mAnswer.getString("content")))));

                textView.setText(content);
                // The tag holds the raw option object, which the click listener later hands back
                // to SelectedAnswer.
                textView.setTag(arrayList.get(postion));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                if (mAnswer.has("media")) {
                    // The path is the app's storage root followed by the option's media value, and
                    // it is stored on the row as a tag.
                    mAudioPath = AppConfig.SDCARD_ROOTPATH + mAnswer.getString("media");

                }
                mmcq_option1.setTag(mAudioPath);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                mmcq_option1.setClickable(false);

                // A ticked row gets the accent tint, then a right or wrong background and icon
                // depending on is_correct.
                if (mmcq_selected1.contains(getAdapterPosition())) {
                    checkBox.setChecked(true);
                    checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                    if (isAnswerCurrect) {
                        isSelectedAnswer = true;
                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);
                        imageView.setImageResource(R.drawable.right);

                    } else {
                        if (isSelectedAnswer) {
                            isSelectedAnswer = false;

                        }

                        mmcq_option1_layout.setBackgroundResource(R.drawable.wrong_bg);
                        imageView.setImageResource(R.drawable.wrong);


                    }

                } else {

                    // An unticked correct option still gets the right background and icon, while
                    // an unticked wrong option gets the neutral background.
                    if (isAnswerCurrect) {
                        checkBox.setChecked(false);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));

                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);

                        imageView.setImageResource(R.drawable.right);


                    } else {
                        checkBox.setChecked(false);
                        mmcq_option1_layout.setBackgroundResource(R.drawable.mcqi_deselect_background1);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));
                    }


                }
                // Every bound row reports, chosen or not, the verdict over all options.
                if (isAllCorrect()) {
                    isAnserCorrect.isAnserCorrect(true);

                } else {
                    isAnserCorrect.isAnserCorrect(false);

                }
            } else {
                // Selectable mode first resets the row to the cleared look, because recycled rows
                // keep the previous option's styling. It then re-applies a tick from
                // mmcq_selected1 or from the pre-selected list.
                mmcq_option1_layout.setBackgroundResource(R.drawable.mcqi_deselect_background1);
                checkBox.setChecked(false);
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#aeaeae")));
                if (mmcq_selected1.contains(postion)) {
                    mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                    checkBox.setChecked(true);
                    checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                }
                if (jsonObject != null && jsonObject.size() > 0) {
                    // contains relies on JSONObject.equals, which is identity, so only the very
                    // option instances from this array match.
                    if (jsonObject.contains(mAnswer)) {
                        mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                        checkBox.setChecked(true);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    }
                }


                if (isAnswerCurrect) {
                    Correct.add(mAnswer);
                }
                mmcq_option1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any tap drops the pre-selected list, so later rebinds show ticks only
                        // from mmcq_selected1.
                        jsonObject = null;
                        // The checkbox state picks the direction of the toggle. A checked row is
                        // removed from mmcq_selected1 and reported as unselected; an unchecked row
                        // is added and reported as selected.
                        if (checkBox.isChecked()) {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_normal1);
                            checkBox.setChecked(false);
                            checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#aeaeae")));
                            // Integer.valueOf makes this remove the element equal to the position,
                            // not the element at that index. For example, removing position 2 from
                            // [0, 2] leaves [0].
                            mmcq_selected1.remove(Integer.valueOf(getAdapterPosition()));


                            selectedAnswer.unselectedAnswer(checkedPosition, (JSONObject) textView.getTag());

                        } else {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                            checkBox.setChecked(true);
                            checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                            mmcq_selected1.add(getAdapterPosition());
                            selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        }

                    }
                });
            }

        }
    }

    /**
     * Returns true only when the ticked set equals the set of correct options, meaning each
     * index's is_correct must match its presence in mmcq_selected1. With is_correct [true, false,
     * true], ticks {0, 2} give true, ticks {0} fail at index 2 and ticks {0, 1, 2} fail at index
     * 1. An empty array gives true, and an option whose flag can't be read is skipped.
     */
    private boolean isAllCorrect() {
        for (int i = 0; i < arrayList.length(); i++) {
            try {
                if (arrayList.getJSONObject(i).getBoolean("is_correct") != mmcq_selected1.contains(i)) {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Receives every toggle made in selectable mode, together with the option's JSON object.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject answer);

        void unselectedAnswer(int position, JSONObject answer);
    }

    /**
     * Receives the graded verdict once for each row bound in grading mode.
     */
    public interface isAnserCorrect {
        public void isAnserCorrect(boolean isAnserCorrect);
    }

}
