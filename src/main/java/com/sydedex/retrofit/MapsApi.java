package com.sydedex.retrofit;

import com.sydedex.placesSearch.AutoComplete;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The places search: addresses that match a typed text.
 */
public interface MapsApi {

    @GET("getAddressFromFlightMapSearchApi")
    Call<AutoComplete> getAddressFromFlightMapSearchApi(@QueryMap Map<String, String> params);
}
