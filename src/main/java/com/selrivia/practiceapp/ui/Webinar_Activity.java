/*
 * Shows webinars in two tabs, upcoming and recorded, with a text search, and lets the user join,
 * enroll in or cancel an upcoming session or open a recording. On create it asks AppEngine for the
 * event list. A message with what 67 carries a retVal array, which is split by isRecording into
 * recordingArray (recorded) and mCompList (upcoming) before the upcoming tab is shown. tabtype
 * picks which array the tabs and search work on. shownList always mirrors what the adapter holds,
 * so tap positions are read against it. Enrolling posts a multipart request through a shared
 * Volley queue, and a successful enroll or a cancel reply (message 68) both request the list
 * again.
 */
package com.selrivia.practiceapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.WebinarAdapter;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.SanaIntegrationAPI;
import com.selrivia.practiceapp.utility.ZipUitilty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Webinar_Activity extends BaseUI{
    ImageView backpress;

    private EditText searchView;
    private TextView tv_upcoming, tv_recorded;
    ImageView img_cancel;
    private RecyclerView recyclerView;
    private String chapterComponent;
    protected static AppEngine mAppEngine;
    private String scnPath, scnZipPath, scnZipPathUrl, zipsize ;
    private int mScnZipSize;
    private boolean isUpdate = false;
    private boolean isNew= false;
    private boolean isAssisment = false;
    private String assismentPath;
    private AppUtility mAppUtility ;
    private Dialog mAlertDialog;
    private boolean IS_APP_RESTART = false;
    boolean mZipDownloadFlag = false;
    static Activity_DashBoard mInstance;
    /**
     * 1 means the upcoming tab, and any other value means recorded. It starts at 0, so a search
     * typed before the first list reply filters recordingArray.
     */
    int tabtype;
    JSONArray mCompList = new JSONArray();
    /**
     * mCompList and recordingArray start empty until the first message-67 reply fills them.
     */
    JSONArray recordingArray = new JSONArray();
    /**
     * This is the array the adapter currently shows: mCompList, recordingArray, or a filtered copy
     * from filter. Tap positions from the adapter index into it.
     */
    JSONArray shownList;
    /**
     * This queue is static, so it is created once on first enroll and reused by every instance of
     * this screen.
     */
    private static RequestQueue requestQueue;
    ProgressBar progressBar;

    WebinarAdapter webinarAdapter;
    AlertDialog alertDialog;
    /**
     * This is set when an upcoming item is tapped. cancelBooking and enrollNow read it later, so
     * it holds the id of the last tapped upcoming webinar.
     */
    private int class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_);
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(this,LLogger.getInstance());
        mContext = this;

        // Views must be looked up before setData attaches listeners to them. The list request goes
        // out last, once the progress bar and list view exist.
        initView();
        setData();
        setWebinarData();
        new WebinarActivity();


    }

    private void initView() {
        searchView = (EditText)findViewById(R.id.searchView);
        recyclerView= (RecyclerView)findViewById(R.id.recyclerView);
        tv_upcoming= (TextView) findViewById(R.id.tv_upcoming);
        tv_recorded= (TextView) findViewById(R.id.tv_recorded);
        img_cancel= (ImageView) findViewById(R.id.img_cancel);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        backpress = (ImageView) findViewById(R.id.backpress);
    }


    private void setData(){
        // The keyboard stays hidden on entry. It is shown only when the search box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Clearing the text fires onTextChanged with an empty string. setAdapter then
              // rebuilds the full list for the current tab.
              searchView.getText().clear();
              setAdapter();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                searchView.setFocusable(true);
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            String filterText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped here and from the name and title fields in filter, so
                // spacing does not matter. For example, typing "mar bas" gives "marbas", which is
                // found in the title "Grammar Basics" after it becomes "grammarbasics".
                filterText = s.toString().replace(" ","");
                filterText = filterText;
                // The search always runs over the full array of the active tab, never over the
                // previous filtered result.
                if (tabtype==1){
                    filter(filterText, mCompList);
                }else {
                    filter(filterText,recordingArray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_recorded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first makes the watcher filter the old tab with an empty string. The
                // tabtype change and setAdapter then replace that with the new tab's full list.
                searchView.getText().clear();

                tabtype =2;
                tv_upcoming.setTextColor(Color.GRAY);
                tv_recorded.setTextColor(Color.parseColor("#359ce1"));
                setAdapter();

            }
        });

        tv_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.getText().clear();

                tabtype =1;
                tv_upcoming.setTextColor(Color.parseColor("#359ce1"));
                tv_recorded.setTextColor(Color.GRAY);
                setAdapter();
            }
        });

        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * position is an index into mCompList, not into the filtered list. The upcoming tap handler
     * converts it with fullIndex before calling here.
     */
    public void showDialoge(int position){
        final AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        alertDialog = alertadd.create();
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.webinar_dialoge, null, false);
        alertDialog.setView(view);
        TextView cancel_booking= (TextView) view.findViewById(R.id.tv_cancelbooking);
        TextView cancel= (TextView) view.findViewById(R.id.tv_cancel);
        TextView joinnow= (TextView) view.findViewById(R.id.tv_joinnow);
        View cancelview = (View) view.findViewById(R.id.view9);


        try {
            // When is_booked is "yes" (any case) the main button joins the session. Otherwise it
            // enrolls, and the cancel-booking row and its divider are hidden. If the key is
            // missing, the layout's default texts stay.
            if(mCompList.getJSONObject(position).getString("is_booked").equalsIgnoreCase("yes")){
                joinnow.setText("Join Now");
            }else {
                joinnow.setText("Enroll Now");
                cancel_booking.setVisibility(View.GONE);
                cancelview.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cancel_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar stays visible until a later list reply or failure path hides it.
                progressBar.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
                cancelBooking();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        joinnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                try {
                    // The booking state is read again at click time. A booked session opens
                    // bookurl with ACTION_VIEW, so the system picks an app for the link.
                    if(mCompList.getJSONObject(position).getString("is_booked").equalsIgnoreCase("yes")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mCompList.getJSONObject(position).getString("bookurl")));
                        startActivity(intent);
                    }else {
                        enrollNow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ZipUitilty mZipUtility = new ZipUitilty();
        // In each case, arg2 equal to -10000 means obj holds an error text to toast. Otherwise
        // arg1 equal to 100 is the success path after checkResponse passes.
        switch (msg.what) {
            case 66:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000)
                {
                    Toast.makeText(Webinar_Activity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                }
                else if (checkResponse(66,66,msg.arg1))
                {
                    if(msg.arg1 == 100)
                    {
                    }

                }
                else
                {
                    logError("Inside handleMessage() : REGISTRATION");
                }
                break;
            case 67: {
                // Both arrays are replaced on every 67 message, even a failing one, so a reload
                // never appends to old entries. shownList keeps pointing at the old arrays until
                // setAdapter runs.
                mCompList = new JSONArray();
                recordingArray = new JSONArray();
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Webinar_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                } else if (checkResponse(66, 66, msg.arg1)) {
                    if (msg.arg1 == 100) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(msg.obj + "");
                            JSONArray jsonArray = obj.getJSONArray("retVal");
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                // Entries whose isRecording is "yes" (any case) go to the recorded
                                // tab, and every other entry goes to upcoming. A JSON error stops
                                // the split, but the entries sorted so far are still shown.
                                if (jsonArray.getJSONObject(i).getString("isRecording").equalsIgnoreCase("yes")){
                                    recordingArray.put(jsonArray.getJSONObject(i));
                                }else {
                                    mCompList.put(jsonArray.getJSONObject(i));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After each successful list reply the upcoming tab becomes the active
                        // one.
                        tv_upcoming.setTextColor(Color.parseColor("#359ce1"));
                        tabtype=1;
                        setAdapter();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    logError("Inside handleMessage() : REGISTRATION");
                }
                break;
            }
            case 68:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000)
                {
                    Toast.makeText(Webinar_Activity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                }
                else if (checkResponse(68,66,msg.arg1))
                {
                    if(msg.arg1 == 100)
                    {
                        // After a successful cancel, the event list is requested again. The
                        // progress bar shown on cancel stays until the list reply hides it.
                        setWebinarData();
                    }

                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    logError("Inside handleMessage() : REGISTRATION");
                }
                break;
        }
    }

    /**
     * The token comes from the "MyPreferences" store, defaulting to an empty string when absent.
     * The list request carries no parameters.
     */
    private void setWebinarData() {
        WebinarRequest request = new WebinarRequest();
        request.setDecree("eventlist");
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        request.setToken(sharedPreferences.getString("token",""));
        request.setParam(null);
        mAppEngine.addEvrEventList(request);
    }

    private void cancelBooking() {
        WebinarCancelBooking webinarCancelBooking = new WebinarCancelBooking();
        WebinarCancelBooking.Params params = new WebinarCancelBooking.Params();
        // class_id is sent as a string and refers to the last tapped upcoming webinar.
        params.setClass_id(class_id+"");
        webinarCancelBooking.setDecree("cancelevent");
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        webinarCancelBooking.setToken(sharedPreferences.getString("token",""));
        webinarCancelBooking.setParam(params);
        mAppEngine.webinarCancelBooking(webinarCancelBooking);
    }


    @Override
    protected void handleCustomDialog(AlertDialog alertDialog, String type, String option) {
        // Only a "cancel" dialog answered "yes" stops the running download and closes mPdialog
        // after hiding its neutral button. Any other combination just closes the dialog.
        if (type.equals("cancel") && option.equals("yes")){
            Network network =Network.getInstance();
            network.CancelDownload();
            mPdialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
            mPdialog.dismiss();
            alertDialog.dismiss();
        }else {
            alertDialog.dismiss();
        }

    }

    /**
     * Each item is checked in order and added at most once: newDate as a case-sensitive substring
     * with spaces kept, then teacher_name, then title, both lowercased and without spaces. An
     * empty text matches every item, since indexOf returns 0. An item missing newDate throws and
     * is skipped.
     */
    void filter(String text, JSONArray jsonArray) {
        JSONArray temp = new JSONArray();
        for (int m = 0; m < jsonArray.length(); m++) {
            try {
                int index = jsonArray.getJSONObject(m).getString("newDate").indexOf(text);
                if (index != -1) {
                    // The same object references are added, not copies. fullIndex depends on this
                    // to map filtered positions back.
                    temp.put(jsonArray.getJSONObject(m));
                } else {
                    String srcName = jsonArray.getJSONObject(m).getString("teacher_name").toLowerCase().replace(" ", "");
                    if (srcName.contains(text.toLowerCase())) {
                        temp.put(jsonArray.getJSONObject(m));
                    } else {
                        String srcNumber = jsonArray.getJSONObject(m).getString("title").toLowerCase().replace(" ", "");
                        if (srcNumber.contains(text.toLowerCase())) {
                            temp.put(jsonArray.getJSONObject(m));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Before any adapter exists, the filtered result is dropped and shownList stays unchanged.
        if (webinarAdapter != null) {
            shownList = temp;
            webinarAdapter.updateList(temp.toString());
        }
    }

    /**
     * A new adapter is built from the array's JSON text on every call, so any filter in effect is
     * discarded.
     */
    public void setAdapter(){
        if (tabtype==1){
            shownList = mCompList;
            webinarAdapter = new WebinarAdapter(mCompList.toString(), new WebinarAdapter.onitemClick() {
                @Override
                public void onItemClick(int pos) {
                    // pos counts within shownList, which may be filtered. It is mapped back to
                    // mCompList so the dialog and class_id use the same item. If the lookup
                    // throws, the dialog still opens and class_id keeps its previous value.
                    int idx = pos;
                    try {
                        idx = fullIndex(mCompList, pos);
                        class_id=mCompList.getJSONObject(idx).getInt("class_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showDialoge(idx);
                }
            });
            recyclerView.setAdapter(webinarAdapter);
        }else {
            shownList = recordingArray;
            webinarAdapter = new WebinarAdapter(recordingArray.toString(), new WebinarAdapter.onitemClick() {
                @Override
                public void onItemClick(int pos) {
                    try {
                        Intent i = new Intent(Webinar_Activity.this,Webinar_Web_Activity.class);
                        // Recordings are read straight from shownList, because the tap position
                        // matches what is displayed.
                        i.putExtra("url", shownList.getJSONObject(pos).getString("recording_url"));
                        startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerView.setAdapter(webinarAdapter);

        }
    }

    /**
     * Matches by reference, not by content. For example, if a filter kept full items 2 and 5,
     * tapping pos 1 finds the object at full index 5 and returns 5. If no match is found, pos is
     * returned unchanged.
     */
    private int fullIndex(JSONArray full, int pos) throws JSONException {
        JSONObject item = shownList.getJSONObject(pos);
        for (int k = 0; k < full.length(); k++) {
            if (full.getJSONObject(k) == item) {
                return k;
            }
        }
        return pos;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void enrollNow() {
        progressBar.setVisibility(View.VISIBLE);
        AppUtility appUtility= new AppUtility(this,null);
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
        Log.d("id", "onCreate "+sp.getString("LoginId",""));
        // Posts the user's LoginId, trimmed user name and class_id to the server. Success toasts
        // the raw body and reloads the list, while an error hides the bar and toasts the Volley
        // message.
        SanaIntegrationAPI volleyMultipartRequest = new SanaIntegrationAPI(Request.Method.POST, AppConfig.SERVER_IP + "/wiziq/ClassAPI/cs_addattendee.php",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform's default charset.
                        String resultResponse = new String(response.data);
                        System.out.print(resultResponse);
                        Toast.makeText(Webinar_Activity.this, resultResponse, Toast.LENGTH_SHORT).show();
                        setWebinarData();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Webinar_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sp.getString("LoginId",""));
                params.put("user_name", appUtility.getUserName().trim());
                // class_id is read from the field when the params are built, not fixed when
                // enrollNow was called.
                params.put("class_id", class_id+"");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers and no file parts are sent. Only the form fields from getParams
                // go out.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, SanaIntegrationAPI.DataPart> getByteData() {
                Map<String, SanaIntegrationAPI.DataPart> params = new HashMap<>();

                return params;
            }
        };

        //adding the request to volley
        if (requestQueue == null) {
            // The queue is built from the application context, so the static field does not hold
            // on to this activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(volleyMultipartRequest);
    }
}
