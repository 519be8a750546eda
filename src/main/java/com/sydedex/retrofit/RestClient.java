package com.sydedex.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The clients of the chat service and of the places search, and the host of the meeting pages.
 * Their URLs are settings: the system properties chat.base_url, chat.maps_url and
 * chat.meeting_url, else app.host_url (which runs and tests point at the stand-in on this
 * machine), else the services' own hosts.
 */
public class RestClient {
    private static final String CHAT_URL = "https://api.chat-service.example/";
    private static final String MAPS_URL = "https://maps.places-service.example/";
    private static final String MEETING_URL = "https://embed.videosdk.live/";

    public static ApiInterface getApiInterface() {
        return retrofit(setting("chat.base_url", CHAT_URL)).create(ApiInterface.class);
    }

    public static MapsApi getJungleMapsApi() {
        return retrofit(setting("chat.maps_url", MAPS_URL)).create(MapsApi.class);
    }

    /** The host of the meeting pages. */
    public static String getMeetingHost() {
        return setting("chat.meeting_url", MEETING_URL);
    }

    private static String setting(String key, String fallback) {
        return System.getProperty(key, System.getProperty("app.host_url", fallback));
    }

    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
