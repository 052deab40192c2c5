/*
 * Wraps the app's outgoing network work in one lazily created shared instance: a connectivity
 * check, encrypted form posts through a Retrofit interface, multipart file or image uploads over
 * HttpURLConnection, and file downloads either handed to the system DownloadManager or streamed to
 * storage by hand. Callers get the instance and call init with a Context once. Only after that can
 * they use the methods that need the context, such as isNetworkAvailable, image upload and both
 * download methods. Results come back as NetworkResponse or EngineResponse objects whose code
 * field holds 100 on success or a negative status. Download progress is pushed to
 * AppEngine.mAppEngine, and a volatile flag lets another thread stop a streamed download.
 */
package com.selrivia.practiceapp.network;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.CipherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results are reported through response codes rather than thrown exceptions; most failures are
 * caught, logged through logError and mapped to a negative code.
 */
public class Network {

    /**
     * Single shared instance, created on the first getInstance call; the fields below, including
     * the download connection and stream, are shared by every caller.
     */
    private static Network mNetwork = null;                     // Class instance
    /**
     * Written by CancelDownload and read inside downloadServerFile's loop; volatile so a write
     * from another thread is seen by the downloading thread. downloadServerFile clears it on entry
     * and again after acting on it.
     */
    public volatile boolean mCancelDownload = false;
    /**
     * These three constants select both the Content-Type header and how uploadFile builds the
     * body; any other value gets the form-urlencoded header and the default body branch.
     */
    public final static int IMAGE_UPLOAD = 1;                   // Object will be image(Bitmap)
    public final static int FILE_UPLOAD = 2;                    // Object will be a file
    public final static int VOICE_UPLOAD = 3;                   // Object will be voice data
    /**
     * 80 000 ms, that is 80 seconds; applied only as the connect timeout in downloadServerFile,
     * while uploadFile sets no timeout.
     */
    private final int CONN_TIME_OUT = 80000;                    // connection timeout for file downloads in ms
    private String TAG = "NETWORK";                             // debug tag
    /**
     * Set true only after init gets a logger and a non-null context; a failed init leaves it
     * false, so init can be called again.
     */
    private boolean initFlag;                                   // Network initialization status
    private Context mContext;                                   // to get connectivity manager
    private LLogger mElogger = null;                            // Logger object
    /**
     * Connection and input stream of the download in downloadServerFile; kept as fields and
     * reassigned at the start of each call.
     */
    private HttpURLConnection mFiledldHttpUConn = null;
    private InputStream mFileinStream = null;
    /**
     * Last decrypted server reply, written by both sendServerReq variants, including from the
     * asynchronous callback.
     */
    private String respStr;
    /**
     * 100 KB, used as the reader buffer for the upload reply and as the chunk size for each read
     * and write in downloadServerFile.
     */
    private int MAX_IO_BUFFERSIZE = 100 * 1024;

    private Network() {
        // private constructor to make singleton class
        initFlag = false;
        mContext = null;
        mElogger = null;
        respStr = null;
        mFiledldHttpUConn = null;
        mFileinStream = null;
    }

    /**
     * Creates the shared instance on first use with no locking; the returned object still needs
     * init before any context-based call.
     */
    public static Network getInstance() {
        if (mNetwork == null)
            mNetwork = new Network();
        return mNetwork;
    }

    /**
     * Once it succeeds, later calls return true at once and keep the first context. It returns
     * false without setting initFlag when no logger is available or the context is null.
     */
    public boolean init(Context context) {
        if (initFlag == true) {
            logInfo("init() : Network module is already initialized.");
            return initFlag;
        }
        if ((mElogger = LLogger.getInstance()) == null)
            return false;
        mElogger.setTag(TAG);

        if (context == null) {
            logError("Inside init() : Network : Context is null.");
            return initFlag;
        }

        // Kept for the connectivity service, the content resolver, DownloadManager and AppUtility.
        mContext = context;

        initFlag = true;
        logDebug("Exit init()");
        return initFlag;
    }

    /**
     * Discards its message, as logDebug does; only logError reaches the logger, so the many
     * logDebug calls below produce no output.
     */
    public void logInfo(String s) {
    }

    public void logDebug(String s) {
    }

    /**
     * Prefixes each message with the app name and the course name and code from AppConfig; does
     * nothing until init has fetched the logger.
     */
    public void logError(String s) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
                    + AppConfig.COURSE_CODE + " : " + s);
        }
    }

    /**
     * Checks the active network first and, only if that is not connected, asks for network type 1
     * directly. Any exception, including the one from a null mContext before init, yields false.
     */
    public boolean isNetworkAvailable() {
        logDebug("Inside  isNetworkAvailable()");
        boolean flag;
        boolean netStatus = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                netStatus = true;
            }

            if (netStatus == false) {
                // Fallback lookup by type, used when the active network is missing or not in
                // CONNECTED state.
                networkInfo = cm.getNetworkInfo(1);

                if (networkInfo != null
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    netStatus = true;
                }
            }
            flag = netStatus;
        } catch (Exception e) {
            logError("Inside isNetworkAvailable() : Exception is : " + e);
            return false;
        }
        logDebug("Exit isNetworkAvailable() Network status : " + flag);
        return flag;
    }

    /**
     * To send network request to server
     *
     * @param api  API name, only checked for null
     * @param data request data, sent encrypted
     * @return NetworkResponse
     */
    @Deprecated
    public NetworkResponse sendServerReq(String api, String data) {
        logDebug("Inside sendServerReq()");

        // Blocking variant: call.execute() runs the request on the calling thread and returns only
        // when it completes.
        NetworkResponse mNetResp = new NetworkResponse();

        // Check network request is available
        if (api == null || data == null) {
            // A null api or data returns -10009 before any encryption; api is not used otherwise,
            // since the request goes through clientData1.
            mNetResp.netRespCode = -10009;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }

        CipherUtils mCUtils = CipherUtils.getInstance();
        if (mCUtils == null) {
            mNetResp.netRespCode = -10011;
            logError("Inside sendServerReq() : mCUtils is null.");
            return mNetResp;
        }

        String reqStr = null;
        // The body is a form string with the encrypted data as obj plus encType=2, e.g.
        // obj=<ciphertext>&encType=2.
        reqStr = "obj=" + mCUtils.encrypt(data) + "&" + "encType=" + 2;

        // A new service proxy is created from APIClient's client on each call.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> call = apiInterface.clientData1(reqStr);
        try {
            // A successful HTTP status with a body gives code 100 and the decrypted text, and any
            // other status gives -10008. An IOException is only printed, so the returned object
            // keeps the code NetworkResponse starts with.
            Response<String> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                respStr = "" + response.body();
                respStr = mCUtils.decrypt(respStr);
                mNetResp.netRespCode = 100;
                mNetResp.respStr = respStr;
            } else {
                mNetResp.netRespCode = -10008;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        logDebug("Exit sendServerReq() ");

        return mNetResp;
    }

    /**
     * Asynchronous version: enqueue returns at once, and the outcome reaches apiResponse from
     * Retrofit's callback.
     */
    public void sendServerReq(String data, ApiResponse<NetworkResponse> apiResponse) {
        logDebug("Inside sendServerReq()");

        NetworkResponse mNetResp = new NetworkResponse();

        CipherUtils mCUtils = CipherUtils.getInstance();

        String reqStr = null;
        reqStr = "obj=" + mCUtils.encrypt(data) + "&" + "encType=" + 2;

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<String> call = apiInterface.clientData1(reqStr);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-success status or an empty body reports -10008 through onResponse only;
                // onError is not called on this path.
                if (!response.isSuccessful() || response.body() == null) {
                    mNetResp.netRespCode = -10008;
                    apiResponse.onResponse(mNetResp);
                    return;
                }
                // Decrypts into the shared respStr field, copies it into the response, then hands
                // the result to the listener.
                respStr = "" + response.body();
                respStr = mCUtils.decrypt(respStr);
                mNetResp.netRespCode = 100;
                mNetResp.respStr = respStr;
                apiResponse.onResponse(mNetResp);
                Log.d(TAG, "apiInterface: " + respStr);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures call both listeners: onResponse with -10008 first, then
                // onError with a fixed message and -1. A listener that handles both sees the
                // failure twice.
                logError("Inside sendServerReq() : Exception : " + t);
                mNetResp.netRespCode = -10008;
                call.cancel();
                apiResponse.onResponse(mNetResp);
                apiResponse.onError("Something went wrong", -1);
            }
        });
    }

    /**
     * Posts a file or image to a fixed server path with strURL appended; for example, strURL
     * "upload.php" targets .../emp/live/upload.php. Returns code 100 with the reply text, or a
     * negative code from the first step that fails.
     */
    public NetworkResponse uploadFile(String strURL, String strObj,
                                      String fileName, int uploadType) {
        logDebug("Inside uploadFile()");
        NetworkResponse mNetResp = new NetworkResponse();

        String responseStr = null;
        String reqStr;
        StringBuffer respBuffer = new StringBuffer();
        URL url;
        HttpURLConnection conn = null;
        OutputStream oStrm;
        InputStream iStrm;
        BufferedOutputStream oBuffStrm;
        OutputStreamWriter oWriter;
        BufferedReader reader;
        byte[] dataByteArray = null;
        String fileEndPart = "\r\n";

        // Check network request is available
        if (strURL == null || strObj == null) {
            // A null URL or object returns -10011; fileName is checked later, and only for the
            // file and image types.
            mNetResp.netRespCode = -10011;
            logError("Inside sendServerReq() : api is null.");
            return mNetResp;
        }

        try {
            try {
                reqStr = "obj=" + strObj;
                logDebug("Inside sendServerReq() reqStr : " + reqStr);
            } catch (Exception e) {
                mNetResp.netRespCode = -10013;
                logError("Inside sendServerReq() : UnsupportedEncodingException : "
                        + e);
                return mNetResp;
            }

            try {
                url = new URL("https://mobile.practice-server.example/emp/live/" + strURL);

                try {
                    conn = (HttpURLConnection) url.openConnection();
                } catch (Exception e) {
                    mNetResp.netRespCode = -10012;
                    logError("Inside sendServerReq() : conn is null.");
                    return mNetResp;
                }

                // setFollowRedirects is static, so it changes redirect handling for every
                // HttpURLConnection created afterwards in the process.
                HttpURLConnection.setFollowRedirects(true);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                // FILE_UPLOAD and IMAGE_UPLOAD both send a multipart header with boundary *****,
                // which has to match the boundary lines written into the body below.
                switch (uploadType) {
                    case FILE_UPLOAD:
                        conn.setRequestProperty("Content-Type",
                                "multipart/form-data;boundary=" + "*****");
                        break;
                    case IMAGE_UPLOAD:
                        conn.setRequestProperty("Content-Type",
                                "multipart/form-data;boundary=" + "*****");
                        break;
                    case VOICE_UPLOAD:
                        conn.setRequestProperty("Content-Type:",
                                " audio/mpeg;boundary=" + "*****");
                        break;
                    default:
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        break;
                }

                try {
                    // getOutputStream opens the connection; any failure here gives -10014.
                    oStrm = conn.getOutputStream();
                } catch (Exception e) {
                    mNetResp.netRespCode = -10014;
                    logError("Inside sendServerReq() : conn output stream is null.");
                    return mNetResp;
                }

                if (oStrm == null) {
                    mNetResp.netRespCode = -10014;
                    logError("Inside sendServerReq() : oStrm is null.");
                    return mNetResp;
                }

                // Raw bytes go through this buffered stream and text goes through oWriter. Both
                // wrap oStrm, so each must be flushed before the other writes, or the parts reach
                // the socket out of order.
                oBuffStrm = new BufferedOutputStream(oStrm);
                switch (uploadType) {
                    case FILE_UPLOAD:
                        // The whole file is read into memory in 1 KB chunks before sending, so
                        // file size is bounded by free heap; the input stream is closed even if a
                        // read fails.
                        File file = new File(fileName);

                        if (!file.exists()) {
                            mNetResp.netRespCode = -10010;
                            logError("Inside sendServerReq() VOICE_UPLOAD : file not found.");
                            return mNetResp;
                        }

                        FileInputStream fileinoutstream = new FileInputStream(
                                file);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        byte[] b = new byte[1024];

                        int bytesRead = 0;
                        // Read the whole file into memory
                        try {
                            while ((bytesRead = fileinoutstream.read(b)) != -1) {
                                baos.write(b, 0, bytesRead);
                            }
                        } finally {
                            fileinoutstream.close();
                        }

                        dataByteArray = baos.toByteArray();
                        break;

                    case IMAGE_UPLOAD:
                        File uploadimage = new File(fileName);

                        if (!uploadimage.exists()) {
                            mNetResp.netRespCode = -10010;
                            logError("Inside sendServerReq() IMAGE_UPLOAD : file not found.");
                            return mNetResp;
                        }

                        // Images are decoded through the content resolver and re-encoded as PNG,
                        // so the bytes sent are that PNG encoding rather than the file's own
                        // bytes.
                        Bitmap bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(uploadimage));

                        ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.PNG, 0, bao);

                        dataByteArray = bao.toByteArray();
                        break;

                    // Voice and unknown types leave dataByteArray null, which makes the check
                    // below return -10010 before anything is written.
                    case VOICE_UPLOAD:
                    default:
                        break;

                }

                oWriter = new OutputStreamWriter(oStrm);
                logDebug("Inside uploadFile() : " + strObj);

                if (dataByteArray == null) {
                    mNetResp.netRespCode = -10010;
                    logError("Inside sendServerReq() dataByteArray is null.");
                    return mNetResp;
                }

                try {
                    // Body order: obj=... first, then the opening boundary, the part header naming
                    // fileName, a blank line, the raw bytes, CRLF, and the closing boundary
                    // --*****--.
                    oWriter.write(reqStr);
                    oWriter.write("--" + "*****" + "\r\n");
                    oWriter.write("Content-Disposition: form-data; name=\"uploadedfile\";"
                            + "filename=\"" + fileName + "\"\r\n");
                    oWriter.write("\r\n");
                    oWriter.flush();
                    oBuffStrm.write(dataByteArray);
                    oBuffStrm.flush();

                    oWriter.write(fileEndPart);
                    oWriter.write("--" + "*****" + "--" + "\r\n");
                    oWriter.flush();
                    // Closing oBuffStrm closes the shared oStrm, so every oWriter write has to be
                    // flushed before this line.
                    oBuffStrm.close();
                    oWriter.close();

                } catch (SocketException sockExp) {
                    logError("Inside sendSoapRequest() : SocketException : "
                            + sockExp);
                    mNetResp.netRespCode = -10004;
                    return mNetResp;
                } catch (ConnectTimeoutException cte) {
                    logError("Inside sendSoapRequest() : ConnectTimeoutException : "
                            + cte);
                    mNetResp.netRespCode = -10003;
                    return mNetResp;
                } catch (IOException ioe) {
                    logError("Inside sendServerReq() : IOException : " + ioe);
                    mNetResp.netRespCode = -10025;
                    return mNetResp;
                }

                logDebug("Inside uploadFile() : sent");

                try {
                    // getInputStream waits for the reply and throws on an HTTP error status; for
                    // example, a 404 raises FileNotFoundException, which the outer handler turns
                    // into -10010.
                    iStrm = conn.getInputStream();

                    if (iStrm == null) {
                        mNetResp.netRespCode = -10015;
                        logError("Inside sendSoapRequest() : conn output stream is null.");
                        return mNetResp;
                    }

                    reader = new BufferedReader(new InputStreamReader(iStrm),
                            MAX_IO_BUFFERSIZE);

                    // Reads the response from the inputstream and stores it in
                    // the
                    // buffer
                    String line;
                    // readLine strips line breaks, so a reply of several lines is joined with
                    // nothing between the lines, e.g. "a\nb" becomes "ab".
                    while ((line = reader.readLine()) != null) {
                        respBuffer.append(line);
                    }
                } catch (OutOfMemoryError me) {
                    logError("Inside sendServerRequest() : Exception(OutOfMemoryError) in reading line: Exception is :"
                            + me);
                    mNetResp.netRespCode = -10000;
                    return mNetResp;
                }

                responseStr = respBuffer.toString();
            } catch (FileNotFoundException fie) {
                logError("Inside sendServerReq() : FileNotFoundException : "
                        + fie);
                mNetResp.netRespCode = -10010;
                return mNetResp;
            } catch (ConnectTimeoutException cte) {
                logError("Inside sendServerReq() : ConnectTimeoutException : "
                        + cte);
                mNetResp.netRespCode = -10003;
                return mNetResp;
            } catch (SocketException sockExp) {
                logError("Inside sendServerReq() : SocketException : "
                        + sockExp);
                mNetResp.netRespCode = -10003;
                return mNetResp;
            } catch (Exception e) {
                logError("Inside sendServerReq() : Exception : " + e);
                mNetResp.netRespCode = -10008;
                return mNetResp;
            }

            if (responseStr == null) {
                logError("Inside sendServerRequest() : respStr is null.");
                mNetResp.netRespCode = -10023;
                return mNetResp;
            }

            logDebug("Inside sendServerReq() resStr : " + responseStr);
        } finally {
            reqStr = null;
            conn = null;
            oStrm = null;
            iStrm = null;
            oBuffStrm = null;
            oWriter = null;
            reader = null;
            dataByteArray = null;
            fileEndPart = null;
        }

        mNetResp.netRespCode = 100;
        mNetResp.respStr = responseStr;

        logDebug("Exit sendServerReq() ");

        return mNetResp;
    }

    /**
     * To download a file from server through DownloadManager
     *
     * @param serverUrl server folder URL, or the full file URL when status is true
     * @param fileName  local file path
     * @param status    true if serverUrl already points to the file
     * @return EngineResponse
     */
    public EngineResponse downloadFile(String serverUrl, String fileName,
                                       boolean status) {
        // Hands the transfer to the system DownloadManager, then polls its row on the calling
        // thread until the status is successful or failed, so this call blocks for the whole
        // download.
        EngineResponse engineResp = new EngineResponse();
        long startTime = 0;
        // -10009 for a null URL and -10010 for a null file name, returned before any other work.
        if (serverUrl == null) {
            engineResp.respCode = -10009;
            logError("Inside downloadServerFile() : severUrl is null.");
            return engineResp;
        }

        if (fileName == null) {
            engineResp.respCode = -10010;
            logError("Inside downloadServerFile() : fileName is null.");
            return engineResp;
        }

        try {
            Uri source;
            File file = new File(fileName);
            startTime = new Date().getTime();
            logDebug("Inside downloadServerFile() : startTime : " + startTime);

            if (status == false) {
                source = Uri.parse(serverUrl + File.separator + file.getName());
            } else {
                source = Uri.parse(serverUrl);
            }
            File sdCardFile = new File(fileName);
            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setDescription("Testando");
            request.setTitle("Download");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            System.out.println(sdCardFile.getAbsoluteFile() + "-" + sdCardFile.getCanonicalPath());
            request.setDestinationUri(Uri.parse("file://" + fileName));
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadID = manager.enqueue(request);
            boolean downloading = true;
            long progress;
            // Poll the download state until it succeeds or fails
            while (downloading) {
                // Each pass builds a fresh query filtered to this download's id; the loop has no
                // delay between passes and ends only on success, failure or an exception.
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadID);
                Cursor cursor = manager.query(q);
                try {
                // If no row comes back, moveToFirst fails and the next getInt throws, which the
                // outer catch turns into -10008.
                cursor.moveToFirst();
                int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int bytes_total_kb = bytes_total / 1024;
                // Success sets 100. Failure maps HTTP data errors to -10008 and file errors to
                // -10010, and leaves the code as it was for other reasons. A paused download keeps
                // the loop running.
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    downloading = false;
                    engineResp.respCode = 100;
                } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)) == DownloadManager.ERROR_HTTP_DATA_ERROR) {
                        engineResp.respCode = -10008;
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)) == DownloadManager.ERROR_FILE_ERROR) {
                        engineResp.respCode = -10010;
                    }
                    System.out.println(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                    downloading = false;
                } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
                    System.out.println(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                }
                // Progress is sent in whole KB: above 1024 bytes downloaded, e.g. 5000, it sends
                // 5000/1024 = 4, and at 1024 or fewer it sends 0. The total is also integer KB.
                if ((bytes_downloaded) > 1024) {
                    progress = ((bytes_downloaded) / 1024);
                    AppEngine.mAppEngine.incrementProgressBar((int) progress, bytes_total_kb);
                } else {
                    progress = 0;
                    AppEngine.mAppEngine.incrementProgressBar((int) progress, bytes_total_kb);
                }
                } finally {
                    // Closing in finally releases the cursor on every pass, including when a
                    // column read throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any exception, such as the null context before init or a rejected request, gives
            // -10008.
            engineResp.respCode = -10008;
            Log.i("sdsdsd", "" + e.getMessage());
        }
        return engineResp;

    }

    /**
     * Only raises the flag; downloadServerFile notices it after the connection answers or after
     * the next chunk is read, and downloadFile never reads it.
     */
    public void CancelDownload() {
        mCancelDownload = true;
    }

    /**
     * Streams a file from serverUrl into fileName on the calling thread. It checks free space
     * first, reports progress when status is true, and stops early on cancellation or lost
     * connectivity. It returns 100 only after the stream reaches its end.
     */
    public EngineResponse downloadServerFile(String serverUrl, String fileName,
                                             boolean status) {
        // Clears any cancel request left from before this call, so a CancelDownload that arrives
        // before this line has no effect.
        mCancelDownload = false;
        logDebug("Inside downloadServerFile()");
        boolean isDLCompleted = false;
        EngineResponse engineResp = new EngineResponse();
        long startTime = 0;
        double sdSizeInMB = 0;

        if (serverUrl == null) {
            engineResp.respCode = -10009;
            logError("Inside downloadServerFile() : severUrl is null.");
            return engineResp;
        }

        if (fileName == null) {
            engineResp.respCode = -10010;
            logError("Inside downloadServerFile() : fileName is null.");
            return engineResp;
        }
        mFileinStream = null;
        try {
            File file = new File(fileName);
            URL url;
            startTime = new Date().getTime();
            logDebug("Inside downloadServerFile() : startTime : " + startTime);

            // Same URL rule as downloadFile: append the file's own name unless status says
            // serverUrl already names the file.
            if (status == false) {
                url = new URL(serverUrl + File.separator + file.getName());
            } else {
                url = new URL(serverUrl);
            }

            try {
                mFiledldHttpUConn = (HttpURLConnection) url.openConnection();
                if (mFiledldHttpUConn == null) {
                    engineResp.respCode = -10012;
                    logError("Inside downloadServerFile() : conn is null.");
                    return engineResp;
                }
                mFiledldHttpUConn.setConnectTimeout(CONN_TIME_OUT);
                HttpURLConnection.setFollowRedirects(true);
                mFiledldHttpUConn.setRequestMethod("GET");
                mFiledldHttpUConn.setUseCaches(false);
                mFiledldHttpUConn.setDefaultUseCaches(false);
                mFiledldHttpUConn.setDoOutput(false);
                // getResponseCode forces the request to complete, so the cancel check below runs
                // after the server has answered.
                mFiledldHttpUConn.getResponseCode();
                if (mCancelDownload == true) {
                    // No streams are open yet, only the connection
                    mFiledldHttpUConn.disconnect();
                    // -10034 reports a cancellation; the flag is cleared so the next download
                    // starts clean.
                    engineResp.respCode = -10034;
                    mCancelDownload = false;
                    return engineResp;
                }
            } catch (SocketException sockExp) {
                // Connect-phase failures map as socket -10004, timeout -10003, other IO -10025,
                // and anything else -10004.
                logError("Inside downloadServerFile() : SocketException : "
                        + sockExp);
                engineResp.respCode = -10004;
                return engineResp;
            } catch (ConnectTimeoutException cte) {
                logError("Inside downloadServerFile() : ConnectTimeoutException : "
                        + cte);
                engineResp.respCode = -10003;
                return engineResp;
            } catch (IOException ioe) {
                logError("Inside downloadServerFile() : IOException : " + ioe);
                engineResp.respCode = -10025;
                return engineResp;
            } catch (Exception e) {
                logError("Inside downloadServerFile() : Exception : " + e);
                engineResp.respCode = -10004;
                return engineResp;
            }

            // Read data from server and write in file
            FileOutputStream fout = null;
            try {

                AppUtility appUtility = new AppUtility(mContext, mElogger);

                // Subtracts 5120 from the size AppUtility reports, keeping a reserve; the
                // comparison below treats the result in the same unit as zipSizeInMB.
                sdSizeInMB = (appUtility.getInternalSdSize() - 5120);
                logDebug("Inside downloadServerFile() : sdSizeInMB : "
                        + sdSizeInMB + " mb");

                int zipsize = mFiledldHttpUConn.getContentLength();
                mFiledldHttpUConn.getResponseCode();
                // The integer division happens before widening to double, so 3 500 000 bytes gives
                // 3, not 3.34. Anything under 1 MB, including a content length of -1 when none is
                // sent, is raised to 1.
                double zipSizeInMB = (zipsize / 1048576);
                zipSizeInMB = ((zipSizeInMB < 1) ? 1 : zipSizeInMB);
                logDebug("Inside downloadServerFile() : zipsize : " + zipsize
                        + " mb");

                // -10030 when the reserve-adjusted free space is below the rounded download size.
                if (sdSizeInMB < zipSizeInMB) {
                    logError("Inside downloadServerFile() : SD_SIZE_NOT_AVAILABLE");
                    mFiledldHttpUConn.disconnect();
                    engineResp.respCode = -10030;
                    return engineResp;
                }

                // From here zipsize only feeds the progress total, raised to at least 1024 and
                // then increased by 512. A 500-byte file becomes 1536 and reports 1 KB; a 3 500
                // 000-byte file becomes 3 500 512 and reports 3418 KB.
                zipsize = (zipsize < 1024 ? 1024 : zipsize);
                zipsize += (512);

                mFileinStream = new BufferedInputStream(mFiledldHttpUConn
                        .getInputStream());

                logDebug("Inside downloadServerFile() : filePath : " + fileName);
                File sdCardFile = new File(fileName);
                // FileOutputStream creates or truncates fileName, so a cancelled or failed
                // download leaves a partial file in place.
                fout = new FileOutputStream(sdCardFile);
                BufferedOutputStream bOut = new BufferedOutputStream(fout,
                        MAX_IO_BUFFERSIZE);
                int totalReadBytes = 0;
                byte[] buffer = new byte[MAX_IO_BUFFERSIZE];

                // read continuous bytes till end of the buffer and write in
                // file
                int length, value;
                // Each pass reads up to 100 KB; a negative length marks the end of the stream and
                // is the only path that sets isDLCompleted.
                while (true) {
                    length = mFileinStream.read(buffer, 0, buffer.length);
                    if (length < 0) {
                        isDLCompleted = true;
                        break;
                    }
                    totalReadBytes += length;

                    // The cancel check runs after a read but before its bytes are written, so the
                    // last chunk read is dropped; everything is closed and -10034 returned.
                    if (mCancelDownload == true) {
                        bOut.close();
                        fout.close();
                        mFileinStream.close();
                        mFiledldHttpUConn.disconnect();
                        engineResp.respCode = -10034;
                        mCancelDownload = false;
                        return engineResp;
                    }
                    bOut.write(buffer, 0, length);

                    // The progress update and connectivity check run only when status is true. For
                    // example, 250 000 bytes read reports 244 KB, and losing the network breaks
                    // out with isDLCompleted still false, giving -10007.
                    if (status == true) {

                        if (isNetworkAvailable() == true) {
                            if ((totalReadBytes / 1024) >= 1) {
                                value = (totalReadBytes / 1024);
                            } else {
                                value = 0;
                            }

                            AppEngine.mAppEngine.incrementProgressBar(value,
                                    (zipsize) / 1024);
                        } else {
                            break;
                        }
                    }
                }

                // A normal exit closes the streams here; the finally block closes them again, and
                // that block is also what releases them on the early returns.
                bOut.close();
                fout.close();
                mFileinStream.close();
                mFiledldHttpUConn.disconnect();

                if (isDLCompleted) {
                    engineResp.respCode = 100;
                } else {
                    engineResp.respCode = -10007;
                    return engineResp;
                }
            } catch (OutOfMemoryError me) {
                // -10000 when the buffer or a write runs out of memory; the finally block still
                // closes the streams and disconnects.
                logError("Inside downloadServerFile() : OutOfMemoryError : "
                        + me);
                engineResp.respCode = -10000;
                return engineResp;
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                    if (mFileinStream != null) {
                        mFileinStream.close();
                    }
                } catch (IOException ignored) {
                }
                // Disconnect runs on every exit from the inner block, including the space and
                // cancel returns.
                mFiledldHttpUConn.disconnect();
            }

            long endtTime = new Date().getTime();
            logDebug("Inside downloadServerFile() : startTime : " + startTime
                    + "endTime : " + endtTime);

            // Elapsed time goes only to logDebug, so it has no effect on the result.
            long takeTime = endtTime - startTime;
            logDebug("Inside downloadServerFile() : takeTime in ms : "
                    + takeTime + " ms");

            logDebug("Inside downloadServerFile() : takeTime in sec : "
                    + (takeTime / 1000) + " sec");

        } catch (FileNotFoundException fie) {
            // Outer handlers catch failures outside the connect block: a destination that cannot
            // be opened gives -10010, and a malformed URL falls through to the generic handler and
            // -10008.
            logError("Inside downloadServerFile() : FileNotFoundException : "
                    + fie);
            engineResp.respCode = -10010;
            return engineResp;
        } catch (ConnectTimeoutException cte) {
            logError("Inside downloadServerFile() : ConnectTimeoutException : "
                    + cte);
            engineResp.respCode = -10003;
            return engineResp;
        } catch (SocketException sockExp) {
            logError("Inside downloadServerFile() : SocketException : "
                    + sockExp);
            engineResp.respCode = -10004;
            return engineResp;
        } catch (Exception e) {
            logError("Inside downloadServerFile() : Exception : " + e);
            String msg = e.getMessage();
            if (msg != null) {
                // A no-space condition is recognised from the message text, giving -10030 only
                // when "ENOSPC" appears after the message's first character; any other message
                // gives -10008.
                if (msg.indexOf("ENOSPC") > 0) {
                    engineResp.respCode = -10030;
                } else {
                    engineResp.respCode = -10008;
                }
            } else {
                engineResp.respCode = -10008;
            }

            return engineResp;
        }

        // Reached only when the inner block recorded completion; sets 100 again and returns.
        engineResp.respCode = 100;
        logDebug("Exit downloadServerFile() respCode : " + engineResp.respCode);

        return engineResp;
    }
}
