package com.selrivia.practiceapp.network;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for the server at AppConfig.AUDRO_URL. Bodies and replies are plain
 * strings (ScalarsConverterFactory), since both are encrypted text.
 */
public class APIClient {

    private static Retrofit mRetrofit = null;

    private APIClient() {
    }

    /**
     * Creates the client on the first call and returns that same client afterwards.
     */
    public static synchronized Retrofit getClient() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.AUDRO_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
