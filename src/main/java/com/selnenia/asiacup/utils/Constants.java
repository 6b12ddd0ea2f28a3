/*
 * Fixed message strings for live-match, connectivity and failed-response states. RESPONSE_NULL and
 * RESPONSE_UNSUCCESSFUL hold the same text, so the two states cannot be told apart by message.
 */
package com.selnenia.asiacup.utils;

public class Constants {

    public static final String NO_LIVE_MATCH = "No live match at the moment";
    public static final String FAILED_LIVE_MATCH = "Failed to load live match, try again";

    public static final String NO_INTERNET = "no internet connection";
    public static final String RESPONSE_NULL = "data unavailable, try again";
    public static final String RESPONSE_UNSUCCESSFUL = "data unavailable, try again";
    public static final String STATUS_FAILED = "status failed";

}
