/*
 * Models a ranking response: a success flag and a "data" array that Gson turns into a list of Data
 * rows, each with team, matches, rating and points as sent strings. A missing "status" leaves the
 * flag false. A missing "data" leaves the list null, which callers must check before iterating.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one team ranking (test, ODI or T20), the teams in rank order. Every figure is a
 * String.
 */
public class Ranking {
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("data")
    private List<Data> data;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data {
        @Expose
        @SerializedName("team")
        private String team;
        @Expose
        @SerializedName("matches")
        private String matches;
        @Expose
        @SerializedName("rating")
        private String rating;
        @Expose
        @SerializedName("points")
        private String points;

        public String getTeam() {
            return team;
        }

        public String getMatches() {
            return matches;
        }

        public String getRating() {
            return rating;
        }

        public String getPoints() {
            return points;
        }
    }
}
