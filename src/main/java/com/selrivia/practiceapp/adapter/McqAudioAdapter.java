/*
 * Shows a single-choice quiz whose options carry audio: each row has the option text and a
 * play/pause button that passes the option's file path to the PlayAudio host. Tapping a row stores
 * its position in checkedPosition, reports the option through SelectedAnswer and rebinds all rows,
 * so only that row looks selected. An option object given to the constructor marks the initial
 * choice. checkAnswer switches to grading mode, where rows are styled right or wrong against
 * checkedPosition and report through isAnserCorrect.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqAudioAdapter extends RecyclerView.Adapter<McqAudioAdapter.MyAudioAdapter> {
    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * Holds the adapter position of the chosen row, or -1 while nothing is chosen. Every row
     * shares it and compares against it during each bind.
     */
    int checkedPosition = -1;
    String araytype;
    boolean isAnswer = false;
    int correctAnswer;
    private String mAudioPath;
    /**
     * A single play flag covers the whole adapter rather than each row, so it only records whether
     * the last button tap showed pause.
     */
    boolean isplay = false;
    PlayAudio playAudio;
    private boolean isAnswerCurrect;
    private JSONObject mAnswer;
    isAnserCorrect isAnserCorrect;
    /**
     * Holds the pre-chosen option, which is consumed and cleared the first time a row with an
     * equal object binds.
     */
    JSONObject jsonObject;

    public McqAudioAdapter(String araytype, JSONArray jsonArray, SelectedAnswer selectedAnswer, PlayAudio playAudio, JSONObject jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = jsonArray;
        this.araytype = araytype;
        this.playAudio = playAudio;
        this.jsonObject = jsonObject;
    }

    /**
     * Turns grading on or off and redraws all rows. With isAnswer true the listener is called
     * during binding, so it must be non-null. checkedPosition is kept, so the grade refers to the
     * last chosen row.
     */
    public void checkAnswer(boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyAudioAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {


        return new MyAudioAdapter(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcq_auido_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAudioAdapter holder, int position) {
        holder.setData(holder.getAdapterPosition());

    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class MyAudioAdapter extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView textView;
        LinearLayout mca_option1_clickview;
        RadioButton radioButton;
        ImageView imageView;
        ImageView mca_option1_iv;

        public MyAudioAdapter(@NonNull View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.mca_option1);
            textView = (TextView) itemView.findViewById(R.id.ma_tv1);
            mca_option1_clickview = (LinearLayout) itemView.findViewById(R.id.mca_option1_clickview);
            radioButton = (RadioButton) itemView.findViewById(R.id.ra1);
            imageView = (ImageView) itemView.findViewById(R.id.img_icon);
            mca_option1_iv = (ImageView) itemView.findViewById(R.id.mca_option1_iv);
        }

        /**
         * Fills the row from the option at postion, then paints either the graded or the
         * selectable state. A JSONException is only logged.
         */
        public void setData(int postion) {
            radioButton.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(postion);
                textView.setText(mAnswer.getString("content"));
                textView.setTag(arrayList.get(postion));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                // media is read unconditionally, so an option without it throws here and skips
                // setting the tag and the play icon.
                mAudioPath = AppConfig.SDCARD_ROOTPATH + mAnswer.getString("media");
                mca_option1_iv.setTag(mAudioPath);
                mca_option1_iv.setImageResource(R.drawable.play_option1);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                linearLayout.setClickable(false);
                // The correct option always gets the green styling and icon, whether it was chosen
                // or not.
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    // The correct row reports true only when the user chose it; a chosen wrong
                    // row reports false, so one verdict is given whatever the bind order.
                    if (getAdapterPosition() == checkedPosition) {
                        isAnserCorrect.isAnserCorrect(true);
                    }

                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
               imageView.setImageResource(R.drawable.right);
                } else {
                    // Only the chosen wrong option is marked red; all other wrong options fall
                    // back to the neutral look.
                    if (getAdapterPosition() == checkedPosition) {
                        imageView.setImageResource(R.drawable.wrong);
                        isAnserCorrect.isAnserCorrect(false);
                        linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                        radioButton.setChecked(getAdapterPosition() == checkedPosition);
                        mca_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));

                        radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));


                    } else {
                        linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                        mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        radioButton.setChecked(false);
                    }
                }

            } else {

                // Both branches call playAudio with the same path, and the flag only picks the
                // icon. For example, tapping row A shows pause and sets isplay to true; tapping
                // row B next shows play on B and sets isplay to false, yet playAudio is still
                // called with B's path.
                mca_option1_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isplay == false) {
                            mca_option1_iv.setImageResource(R.drawable.pause_option1);
                            // Appending "" turns the tag into a String, which gives "null" when no
                            // tag was set.
                            playAudio.playAudio(mca_option1_iv.getTag() + "");
                            isplay = true;
                        } else {
                            mca_option1_iv.setImageResource(R.drawable.play_option1);
                            isplay = false;
                            playAudio.playAudio(mca_option1_iv.getTag() + "");
                        }

                    }
                });

                // JSONObject.equals is identity, so a match needs the same instance from this
                // array. Clearing jsonObject makes the pre-choice apply only once, leaving later
                // taps in control.
                if (jsonObject != null) {
                    if (mAnswer.equals(jsonObject)) {
                        checkedPosition = getAdapterPosition();
                        jsonObject = null;

                    }

                }


                // Both branches repaint fully because recycled views may still carry another
                // option's selection.
                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);

                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // notifyDataSetChanged rebinds every row, which removes the previous
                        // choice's highlight and gives single-choice behaviour.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Called on each row tap with the row position and the option object.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject answer);
    }

    /**
     * Called on every play-button tap, for play and pause alike, with the option's file path.
     */
    public interface PlayAudio {
        void playAudio(String audio);
    }

    /**
     * In grading mode, no call is made at all when checkedPosition is -1.
     */
    public interface isAnserCorrect {
        public void isAnserCorrect(boolean isAnserCorrect);
    }

}
