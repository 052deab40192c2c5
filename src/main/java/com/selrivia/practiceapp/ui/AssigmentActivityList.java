/*
 * Fetches the user's assignments each time the screen resumes and shows them in a RecyclerView.
 * onResume shows a spinner and starts GetAssignmentList. Its background step builds a request with
 * mGetAssignmentList, serializes it with Jackson and sends it to "service.php". onPostExecute then
 * checks the JSON reply and hands its "retVal" array as text to AssigmentListAdapter through
 * setData. Every outcome of onPostExecute dismisses the spinner, and each failure shows the same
 * toast.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.adapter.AssigmentListAdapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetAssignmentParam;
import com.selrivia.practiceapp.adurobeans.GetAssignmentReqBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssigmentActivityList extends BaseUI {
    /**
     * Bound in initView, which onCreate calls before onResume starts any fetch, so setData can
     * rely on it.
     */
    RecyclerView rcv_assismentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment_list);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starting the fetch here rather than in onCreate reloads the list every time the screen
        // comes back to the front, not only on first launch.
        createProgressDialog(AssigmentActivityList.this, "Please wait...");
        progDialogShow(null);
        new GetAssignmentList().execute(null, null, null);

    }
    /**
     * The layout manager and adapter are replaced on each successful load. The adapter receives
     * the raw JSON array text.
     */
    private void setData(String result) {
        rcv_assismentlist.setLayoutManager(new LinearLayoutManager(AssigmentActivityList.this));
        rcv_assismentlist.setAdapter(new AssigmentListAdapter(result,AssigmentActivityList.this));
    }

    public void initView() {
        rcv_assismentlist  = findViewById(R.id.rcv_assismentlist);
    }

    public void onBack(View view) {
        onBackPressed();
    }



    /**
     * Filled by the blocking sendServerReq in doInBackground, which returns this field.
     */
    String response="";
    /**
     * The network work runs in doInBackground. onPostExecute then runs on the main thread, where
     * the list and spinner can be updated.
     */
    private class GetAssignmentList extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {

            try
            {
            GetAssignmentReqBean mCFReq = mGetAssignmentList();
            EngineResponse engResp = new EngineResponse();
            //sending request here..
            ObjectMapper mapper = new ObjectMapper();
            // Jackson and I/O failures become a null result. The outer catch turns any other
            // exception into null too, such as a NullPointerException when AppEngine.mNetwork is
            // null, so onPostExecute sees null and shows the error toast.
            try
            {
                String mReqStr = mapper.writeValueAsString(mCFReq);
                // The request body is the Jackson JSON form of the bean, and only the respStr text
                // of the reply is kept.
                response = AppEngine.mNetwork.sendServerReq("service.php", mReqStr).respStr;
            }
            catch (JsonGenerationException   jge ) {  response  = null; }
            catch (JsonMappingException jme) {  response  = null; }
            catch (IOException IOE) { response  = null; }
            // Returns the shared field, which by this point holds either the reply text or null.
            return response;
            }
            catch (Exception e ){ return  null;}

        }

        @Override
        protected void onPostExecute(String result) {
            // A null result dismisses the spinner and shows the same toast.
            if(result != null){

                try {
                    // retCode is compared ignoring case, so "SUCCESS" also passes. A missing
                    // retCode or retVal, or a retVal that is not an array, throws and lands in the
                    // catch below with the same toast.
                    if (new org.json.JSONObject(result).getString("retCode").equalsIgnoreCase("success"))
                    {
                        // The body is parsed again to pull out retVal. toString re-serializes the
                        // array, so the adapter gets compact JSON text such as [{"a":1}].
                        JSONArray retval = new JSONObject(result).getJSONArray("retVal");
                        setData(retval.toString());
                        progDialogDismiss();

                    }
                    else {
                        progDialogDismiss();
                        Toast.makeText(getBaseContext(),"There is some problemm. Please try after some time.",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progDialogDismiss();
                    Toast.makeText(getBaseContext(),"There is some problemm. Please try after some time.",Toast.LENGTH_SHORT).show();
                }
            } else {
                progDialogDismiss();
                Toast.makeText(getBaseContext(),"There is some problemm. Please try after some time.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the getUserAssignments request. The switch picks one identifier per app type and sets
     * it as both class name and client. The remaining fields carry the app version, platform,
     * device id and session token.
     */
    private GetAssignmentReqBean mGetAssignmentList()
    {
        GetAssignmentReqBean mCFReq = new GetAssignmentReqBean();

        GetAssignmentParam getAssignmentParam = new GetAssignmentParam();
        // There is no default branch, so an app type not listed here leaves class name and client
        // unset on the param.
        switch ( ReleaseConstant.APP_TYPE )
        {
            case ORION:
                getAssignmentParam.setClass_name("orion");
                getAssignmentParam.setClient("orion");
                break;
            case BEC:
                getAssignmentParam.setClass_name("BEC");
                getAssignmentParam.setClient("BEC");
                break;

            case EVOX:
                getAssignmentParam.setClass_name("evox");
                getAssignmentParam.setClient("evox");
                break;

            case LanApp:
                getAssignmentParam.setClass_name("englishEdge");
                getAssignmentParam.setClient("englishEdge");
                break;

            case CambridgeApp:
                getAssignmentParam.setClass_name("cambridge");
                getAssignmentParam.setClient("cambridge");
                break;

            case NIESBUD:
                getAssignmentParam.setClass_name("niesbud");
                getAssignmentParam.setClient("niesbud");
                break;
            case ETOE:
                getAssignmentParam.setClass_name("etoe");
                getAssignmentParam.setClient("etoe");
                break;

            case HeroMindMine:
                getAssignmentParam.setClass_name("hero");
                getAssignmentParam.setClient("hero");
                break;
            case ABSF:
                getAssignmentParam.setClass_name("absf");
                getAssignmentParam.setClient("absf");
                break;
            case EEBANGLA:
                getAssignmentParam.setClass_name("ee-bangla");
                getAssignmentParam.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                getAssignmentParam.setClass_name("ee-gujarati");
                getAssignmentParam.setClient("ee-gujarati");
                break;
            case EEHINDI:
                getAssignmentParam.setClass_name("ee-hindi");
                getAssignmentParam.setClient("ee-hindi");
                break;
            case EEKANADA:
                getAssignmentParam.setClass_name("ee-kannada");
                getAssignmentParam.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                getAssignmentParam.setClass_name("ee-malayalam");
                getAssignmentParam.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                getAssignmentParam.setClass_name("ee-marathi");
                getAssignmentParam.setClient("ee-marathi");
                break;
            case EEORIYA:
                getAssignmentParam.setClass_name("ee-oriya");
                getAssignmentParam.setClient("ee-oriya");
                break;
            case EETAMIL:
                getAssignmentParam.setClass_name("ee-tamil");
                getAssignmentParam.setClient("ee-tamil");
                break;
            case EETELUGU:
                getAssignmentParam.setClass_name("ee-telugu");
                getAssignmentParam.setClient("ee-telugu");
                break;
            case BRIDGESTONE:
                getAssignmentParam.setClass_name("bridgestone");
                getAssignmentParam.setClient("bridgestone");
                break;
            case EDUDROME:
                getAssignmentParam.setClass_name("bbc");
                getAssignmentParam.setClient("bbc");
                break;
            case CUPONLINE:
                getAssignmentParam.setClass_name("cuponline");
                getAssignmentParam.setClient("cuponline");
                break;
            case WILEY:
                getAssignmentParam.setClass_name("wiley");
                getAssignmentParam.setClient("wiley");
                break;
            case Awards:
                getAssignmentParam.setClass_name("awards");
                getAssignmentParam.setClient("awards");
                break;
            case MEPRO:
                getAssignmentParam.setClass_name("mepro");
                getAssignmentParam.setClient("mepro");
                break;
            case PTEA:
                getAssignmentParam.setClass_name("ptea");
                getAssignmentParam.setClient("ptea");
                break;
        }


        mCFReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mCFReq.setPlatform(ReleaseConstant.PLATFORM);
        // The ANDROID_ID value from secure settings is sent as the device id.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mCFReq.setDeviceId(androidId);
        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Falls back to an empty token when none is stored, for example after logout has cleared
        // these preferences.
        mCFReq.setToken(preferences.getString("token", ""));
        // The decree is sent as the enum constant's name, which is the text "getUserAssignments".
        mCFReq.setDecree(Audro.AudroDecree.getUserAssignments.name());
        mCFReq.setParam(getAssignmentParam);
        return mCFReq;
    }
}
