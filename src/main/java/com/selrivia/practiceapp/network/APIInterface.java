package com.selrivia.practiceapp.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The server's request endpoint. Every request is a form body "obj=&lt;encrypted json&gt;&amp;encType=2"
 * posted to AppConfig.AUDRO_URL + "service.php"; the reply body is the encrypted reply JSON.
 */
public interface APIInterface {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("service.php")
    Call<String> clientData1(@Body String body);
}
