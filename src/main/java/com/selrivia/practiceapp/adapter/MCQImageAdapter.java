/*
 * Renders multiple-choice options as image cards from a JSON array, each with "content" text, an
 * "is_correct" flag and a "media" file path loaded by Picasso. Before grading, tapping a card
 * records its position in checkedPosition, sends the position and option object through
 * SelectedAnswer, and redraws the list. A preselected option passed to the constructor is matched
 * once to restore an earlier choice. checkAnswer switches to result mode, which makes cards
 * unclickable, colors correct and chosen-wrong options and reports through isAnserCorrect. The
 * item context must be an AssismentActivityNative, since setData casts to it to measure the
 * screen.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.RoundishImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQImageAdapter extends RecyclerView.Adapter<MCQImageAdapter.ImageAdapters> {
    JSONArray arrayList;
    String araytype;
    SelectedAnswer selectedAnswer;
    isAnserCorrect isAnserCorrect;
    /**
     * Position of the chosen option, -1 while none is chosen; shared by all holders and compared
     * with each row's position on bind.
     */
    int checkedPosition = -1;
    boolean isAnswer = false;
    int correctAnswer;
    /**
     * mAnswer and isAnswerCurrect are shared fields overwritten on every bind, so they describe
     * only the row being bound.
     */
    private JSONObject mAnswer;
    private boolean isAnswerCurrect;
    private int mDisplayWidth = 0;
    private int mOptionImageWidth = 0;
    /**
     * Previously chosen option to restore; it is cleared after its first match so later binds
     * follow checkedPosition.
     */
    JSONObject jsonObject;

    public MCQImageAdapter(String array, JSONArray jsonArray, SelectedAnswer selectedAnswer, JSONObject jsonObject) {
        this.selectedAnswer = selectedAnswer;
        arrayList = jsonArray;
        araytype = array;
        this.jsonObject = jsonObject;
    }

    /**
     * Enters result mode and keeps the callback that rows use while rebinding;
     * notifyDataSetChanged redraws every row so each can report.
     */
    public void checkAnswer(boolean isCorrect, int correct, isAnserCorrect isAnserCorrect) {
        isAnswer = isCorrect;
        correctAnswer = correct;
        this.isAnserCorrect = isAnserCorrect;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageAdapters onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAdapters(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapters holder, int position) {
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    /**
     * Gets the tapped position and its option object.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int selectpostion, JSONObject selectedObject);
    }

    public class ImageAdapters extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        LinearLayout mci_option1_clickview;
        RoundishImageView roundishImageView;
        TextView textView;
        RadioButton radioButton;
        ImageView img_answertype;

        public ImageAdapters(@NonNull View itemView) {
            super(itemView);
            img_answertype = itemView.findViewById(R.id.img_icon);
            radioButton = itemView.findViewById(R.id.ri1);
            linearLayout = itemView.findViewById(R.id.mci_option1);
            textView = itemView.findViewById(R.id.mi_tv1);
            roundishImageView = (RoundishImageView) itemView.findViewById(R.id.mci_option1_iv);
            mci_option1_clickview=itemView.findViewById(R.id.mci_option1_clickview);
        }

        public void setData(int position) {
            radioButton.setClickable(false);
            final AssismentActivityNative assismentActivityNative = (AssismentActivityNative) itemView.getContext();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            (assismentActivityNative).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mDisplayWidth = displayMetrics.widthPixels;
            // Half the screen width minus 50 px: a 1080 px screen gives 490, so the image is 505
            // wide and 505 * 3 / 4 = 378 tall after integer division.
            mOptionImageWidth = (mDisplayWidth / 2) - 50;

            try {

                mAnswer = arrayList.getJSONObject(position);

                textView.setText(mAnswer.getString("content"));
                // The tag keeps the option object so the click handler can pass it to
                // SelectedAnswer.
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                String path = AppConfig.SDCARD_ROOTPATH + mAnswer.getString("media");
                roundishImageView.getLayoutParams().width = mOptionImageWidth + 15;
                roundishImageView.getLayoutParams().height = ((mOptionImageWidth + 15) * 3) / 4;
                // fit with centerInside scales the local file to the size set just above.
                Picasso.with(itemView.getContext())
                        .load(new File(path))
                        .fit()
                        .centerInside()
                        .into(roundishImageView);


            } catch (JSONException e) {
                // A missing key is printed, and the styling below still runs.
                e.printStackTrace();
            }
            // In result mode the correct option is always marked green and reports true if chosen. The
            // chosen wrong option is marked red and reports false. The callback fires once for
            // each such bound row, so it can fire more than once.
            if (isAnswer) {

                linearLayout.setClickable(false);
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
                    img_answertype.setImageResource(R.drawable.right);
                    if (getAdapterPosition() == checkedPosition) {
                        isAnserCorrect.isAnserCorrect(true);
                    }
                } else if (getAdapterPosition() == checkedPosition) {
                    img_answertype.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));
                    isAnserCorrect.isAnserCorrect(false);
                    this.radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }

            } else {
                // org.json JSONObject does not override equals, so this matches only when the very
                // same object taken from the array was passed in.
                if(jsonObject!=null && mAnswer.equals(jsonObject)){
                    checkedPosition=getAdapterPosition();
                    jsonObject=null;
                }
                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    this.radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    this.radioButton.setChecked(false);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because the holder may have moved since
                        // binding; the full refresh then unmarks the previously chosen card.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        notifyDataSetChanged();
                    }
                });


            }

        }
    }

    /**
     * Receives whether the chosen option is correct; it is called only from result-mode binds.
     */
    public interface isAnserCorrect {
        void isAnserCorrect(boolean a);
    }
}
