/*
 * Shows a single-choice text quiz in which each row holds one option from a JSONArray, with HTML,
 * JSON and XML escapes decoded, and a radio button that mirrors checkedPosition. A row tap stores
 * its position, reports the option object through SelectedAnswer and rebinds all rows. An option
 * object passed to the constructor pre-selects the matching row. When mExcerciseType is 0, the
 * choice is cleared again as soon as its row has been drawn. checkAnswer switches to grading mode,
 * where rows are styled right or wrong and report through isAnserCorrect.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqQuestionAdapter extends RecyclerView.Adapter<McqQuestionAdapter.MyMcqAdapter> {
    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * Holds the chosen row's adapter position, or -1 when no row is chosen.
     */
    int checkedPosition = -1;
    String araytype;
    boolean isAnswer = false;
    int correctAnswer;
    int selectedOption;
    private JSONObject mAnswer;
    private boolean isAnswerCurrect;
    isAnserCorrect isAnserCorrect;
    JSONObject jsonObject;
    /**
     * When 0, the highlighted row resets checkedPosition after drawing, so the choice shows only
     * until the next rebind.
     */
    int mExcerciseType;

    public McqQuestionAdapter(String araytype, JSONArray jsonArray, SelectedAnswer selectedAnswer, JSONObject jsonObject, int mExcerciseType) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = jsonArray;
        this.araytype = araytype;
        this.jsonObject = jsonObject;
        this.mExcerciseType = mExcerciseType;

    }

    /**
     * Grading compares rows with checkedPosition. With mExcerciseType 0 and no pending pre-choice,
     * drawing the chosen row has already reset it to -1, so grading then marks no row as a wrong
     * choice.
     */
    public void checkAnswer(boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyMcqAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {


        return new MyMcqAdapter(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcq_question_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMcqAdapter holder, int position) {
        // Binds by the position argument, while the selection checks inside setData use
        // getAdapterPosition.
        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class MyMcqAdapter extends RecyclerView.ViewHolder {
        private RadioButton radioButton;
        private TextView textView;
        private RelativeLayout linearLayout;
        ConstraintLayout constraintLayout;
        ImageView img_answertype;

        public MyMcqAdapter(@NonNull View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.r1);
            textView = (TextView) itemView.findViewById(R.id.option1_textview);
            linearLayout = (RelativeLayout) itemView.findViewById(R.id.option1_layout);
            img_answertype = (ImageView) itemView.findViewById(R.id.img_answertype);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.parent);
        }

        /**
         * Decodes and shows the option, then paints the graded or the selectable state. A
         * JSONException is only logged.
         */
        public void setData(int position) {
            radioButton.setClickable(false);
            try {

                mAnswer = arrayList.getJSONObject(position);

                // Same decoding order as in the multi-select adapter: "&amp;lt;" ends up as "<".
                // Newlines are kept as line breaks.
                String content = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(mAnswer.getString("content")))));
                textView.setText(content);
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");


            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                constraintLayout.setClickable(false);
                // The correct row reports true every time it binds, chosen or not, and the chosen
                // wrong row reports false. In one pass the listener can therefore receive both
                // values, in bind order.
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg);
                    isAnserCorrect.isAnserCorrect(true);
                    img_answertype.setImageResource(R.drawable.right);

                } else {
                    if (getAdapterPosition() == checkedPosition) {
                        img_answertype.setImageResource(R.drawable.wrong);
                        linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                        isAnserCorrect.isAnserCorrect(false);
                        radioButton.setChecked(getAdapterPosition() == checkedPosition);
                        radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));


                    } else {
                        linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                        radioButton.setChecked(false);
                    }
                }

            } else {
                // The pre-choice is consumed once. JSONObject.equals is identity, so the
                // pre-choice must be an object taken from this array.
                if (jsonObject != null) {
                    if (mAnswer.equals(jsonObject)) {
                        checkedPosition = getAdapterPosition();
                        jsonObject = null;

                    }

                }

                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    // For exercise type 0 the choice is forgotten right after its row is drawn.
                    // For example, checkedPosition 2 becomes -1, so the next rebind of row 2 shows
                    // it unselected.
                    if (mExcerciseType == 0 && jsonObject == null) {
                        checkedPosition = -1;
                    }

                } else {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                    radioButton.setChecked(false);
                }
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the tap, then rebinds every row so the old choice loses its
                        // highlight.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        notifyDataSetChanged();
                    }
                });
            }

        }
    }

    /**
     * Called on each row tap in selectable mode, with the row position and the option object.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject answer);
    }

    /**
     * Receives verdicts from rows bound in grading mode, possibly several times in one pass.
     */
    public interface isAnserCorrect {
        public void isAnserCorrect(boolean isAnserCorrect);
    }

}
