package com.selnenia.asiacup.models;

/**
 * One title and detail pair shown as a row of the match info and player info lists.
 */
public class MatchInfo {
    /**
     * Set only by the constructor and never changed, since there are no setters.
     */
    private String title;
    private String detail;

    public MatchInfo(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
