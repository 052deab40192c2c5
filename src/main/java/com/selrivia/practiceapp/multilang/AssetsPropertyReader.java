package com.selrivia.practiceapp.multilang;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads a language properties file from the app's assets (for example
 * "Language/Bengali/Bengali.properties"). The files are UTF-8.
 */
public class AssetsPropertyReader {

    private Context mContext = null;

    public AssetsPropertyReader(Context context) {
        mContext = context;
    }

    /**
     * Returns the properties of the asset file at path. When the file is missing or cannot be
     * read, the error is logged and the properties read so far (possibly none) are returned, so
     * every lookup falls back to the caller's default text.
     */
    public Properties getProperties(String path) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            Reader reader = new InputStreamReader(in, "UTF-8");
            properties.load(reader);
        } catch (IOException e) {
            Log.e("AssetsPropertyReader", "getProperties() : " + path + " : " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("AssetsPropertyReader", "getProperties() : close : " + e);
                }
            }
        }
        return properties;
    }
}
