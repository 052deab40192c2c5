/*
 * Shows one fill-in-the-blank text field for each entry of a JSON array, where each entry carries
 * a "uniqid" and its expected "content". While checkAnser is false, each non-empty edit is
 * reported through CheckAnswer with the trimmed text and the field's uniqid. Once updDateAnswer
 * turns checking on and the list is rebound, fields are disabled, refilled from the submitted
 * answers and marked right or wrong. The check pass also joins every expected content into one
 * comma-separated string and hands it, with the row's verdict, to IsAnswer.
 */
package com.selrivia.practiceapp.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.englishedge.elarning.R;

import io.fabric.sdk.android.services.common.SafeToast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FbAdapter extends RecyclerView.Adapter<FbAdapter.FbViewHolder> {
    /**
     * Entries bound one per row; each needs string keys "uniqid" and "content", and the array
     * length is the row count.
     */
    JSONArray jsonArray;
    IsAnswer isAnswer;
    String answer = null;
    CheckAnswer checkAnswers;
    /**
     * Chooses the branch every bind takes: true draws the graded view, false takes input.
     */
    boolean checkAnser = false;
    /**
     * Submitted answers keyed by uniqid, read only in check mode and set only through
     * updDateAnswer.
     */
    HashMap<String, String> mSubmitedAns;
    JSONArray finaljsonarray;
    /**
     * Earlier answers keyed by uniqid, used to refill fields in entry mode; a null or empty map
     * leaves the field text as it was.
     */
    HashMap<String, String> AnswerSelected;
    int mExcerciseType;

    public FbAdapter(CheckAnswer checkAnswer, JSONArray jsonArray, IsAnswer isAnswer, boolean checkAnser, HashMap<String, String> AnswerSelected,int mExcerciseType) {
        this.checkAnswers = checkAnswer;
        this.jsonArray = jsonArray;
        this.isAnswer = isAnswer;
        this.checkAnser = checkAnser;
        this.AnswerSelected = AnswerSelected;
        this.mExcerciseType=mExcerciseType;
    }

    /**
     * Stores the check flag and answers without notifying the adapter, so rows change only after
     * the caller triggers a rebind.
     */
    public void updDateAnswer(String finalAnswer, boolean isAnswer, HashMap<String, String> mSubmitedAns, JSONArray finaljsonarray) {
        answer = finalAnswer;
        checkAnser = isAnswer;
        this.mSubmitedAns = mSubmitedAns;
        this.finaljsonarray = finaljsonarray;
    }

    @NonNull
    @Override
    public FbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fbmcq_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FbViewHolder holder, int position) {
        // A JSONException from a missing key is printed and leaves this row partly bound instead
        // of failing the whole list.
        try {
            holder.setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class FbViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        ImageView imageView;
        ConstraintLayout linearLayout;
        TextWatcher textWatcher;

        public FbViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_fb);
            editText = itemView.findViewById(R.id.fb_text);
            imageView = itemView.findViewById(R.id.img_answertype);
        }

        public void setData() throws JSONException {
            // Starts true and turns false only when this row's own entry does not match; it is the
            // verdict passed to IsAnswer.
            boolean iscorrectData = true;
            if (checkAnser) {
                editText.setEnabled(false);
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                String uniqId = jsonObject.getString("uniqid");
                editText.setText(mSubmitedAns.get(uniqId));
                // The uniqid tag is how the loop below and the text watcher find which entry this
                // field belongs to.
                editText.setTag(uniqId);
                String correct = "";
                String submitArray = "";
                // Walks every entry, not just this row's, to build the joined expected text, but
                // grades only the entry whose uniqid equals the tag; contents "cat" and "dog" give
                // "cat, dog".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    if (i == 0) {
                        correct = correct + content;
                        submitArray = editText.getText().toString();
                    } else {
                        correct = correct + ", " + content;
                        submitArray = submitArray + ", " + editText.getText().toString();
                    }
                    if (editText.getTag().toString().equalsIgnoreCase(jsonObject1.getString("uniqid"))) {
                        // Input is trimmed and compared ignoring case, so " Cat " matches "cat".
                        if (editText.getText().toString().trim().equalsIgnoreCase(content)) {
                            linearLayout.setBackgroundResource(R.drawable.currect_bg);
                            imageView.setImageResource(R.drawable.right);
                        } else {
                            if (iscorrectData)
                                iscorrectData = false;
                            imageView.setImageResource(R.drawable.wrong);
                            linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                        }
                    }
                }


                // Fires once per bound row, so the listener can hear the same joined string
                // several times, each with that row's own verdict.
                isAnswer.isAnswer(correct, iscorrectData);
            } else {
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                // A recycled holder still has its old watcher; removing it first keeps the setText
                // refill from reporting under the previous row's uniqid.
                if (textWatcher != null) {
                    editText.removeTextChangedListener(textWatcher);
                }
                if (AnswerSelected != null && AnswerSelected.size() > 0) {
                    String uniqId = jsonObject.getString("uniqid");
                    editText.setText(AnswerSelected.get(uniqId));
                }
                editText.setTag(jsonObject.getString("uniqid"));
                textWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The flag is read again at edit time because the watcher stays attached
                        // after the bind that created it.
                        if (!checkAnser) {
                            // An emptied field shows a long toast and is never reported to
                            // CheckAnswer.
                            if (s.length() > 0) {
                                checkAnswers.checkAnswer(editText.getText().toString().trim(), editText.getTag().toString());
                            } else {
                                SafeToast.makeText(itemView.getContext(), "Please fill the field",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
        }


    }

    public interface CheckAnswer {

        /**
         * Receives the trimmed text and the uniqid of the edited field on each non-empty change.
         */
        void checkAnswer(String s, String uniqId);
    }

    public interface IsAnswer {
        /**
         * Receives every expected answer joined by ", " and whether this row's input matched.
         */
        void isAnswer(String correct, boolean a);
    }
}
