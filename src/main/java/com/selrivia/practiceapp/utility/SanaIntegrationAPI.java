/*
 * Builds a multipart/form-data body for a Volley request. Each text field from getParams() becomes
 * a part, then each file from getByteData(), and a closing delimiter ends the body. Subclasses
 * supply both maps by overriding those methods. The boundary, fixed when the request is made,
 * appears in both the Content-Type header and every delimiter. The reply is passed on unchanged,
 * with its cache headers parsed, to the listener given at construction.
 */
package com.selrivia.practiceapp.utility;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request that posts a multipart/form-data body: the text fields from getParams() and the
 * file parts from getByteData(). The listener gets the raw NetworkResponse.
 */
public class SanaIntegrationAPI extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * The boundary is taken from the clock at construction, so requests made in different
     * milliseconds get different boundaries. The same string is used in getBodyContentType and in
     * every delimiter of getBody.
     */
    private final String mBoundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public SanaIntegrationAPI(int method, String url, Response.Listener<NetworkResponse> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * File parts to send, by field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null here makes getBody send only the text fields.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // For a field "name" = "abc" and boundary B this writes --B, then Content-Disposition:
            // form-data; name="name", the text/plain type line, an empty line and abc, each ended
            // by CRLF.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writeText(bos, TWO_HYPHENS + mBoundary + LINE_END);
                    writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeText(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    // A null value becomes an empty part instead of the text "null".
                    writeText(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    writeText(bos, TWO_HYPHENS + mBoundary + LINE_END);
                    writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
                    writeText(bos, "Content-Type: " + part.getType() + LINE_END + LINE_END);
                    // The file bytes go in raw, followed by CRLF so that the next delimiter starts
                    // on its own line.
                    bos.write(part.getContent());
                    writeText(bos, LINE_END);
                }
            }
            // The last delimiter has two hyphens after the boundary, which tells the server that
            // no parts follow.
            writeText(bos, TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // Writing to the in-memory stream is declared to throw IOException; if it ever does,
            // the request gets a null body.
            return null;
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The NetworkResponse itself is the result. parseCacheHeaders derives the cache entry
            // from its headers, and any failure there reaches the error listener as a ParseError.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    private static void writeText(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One file part of the body: file name, bytes and content type.
     */
    public static class DataPart {

        /**
         * The fields are stored as given, and getContent returns this same array, not a copy.
         */
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
