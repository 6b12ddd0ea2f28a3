/*
 * Builds the ApiService proxy through RetrofitClient, using a base URL from the asiacup.api.url
 * system property or its default.
 */
package com.selnenia.asiacup.services;

public class ApiUtils {

    private static final String API_URL = System.getProperty("asiacup.api.url", "http://cricket-scores.example/asiacup/api/");
    public static final String BASE_URL = "http://cricket-scores.example/asiacup/";

    public static ApiService getApiService() {
        return RetrofitClient.getClient(API_URL).create(ApiService.class);
    }
}
