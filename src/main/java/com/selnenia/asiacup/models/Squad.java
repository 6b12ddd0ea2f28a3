/*
 * Models a squad response: a success flag and a list of player rows read from "id", "name",
 * "team_name", "role" and "img". The snake-case key "team_name" is mapped onto teamName by
 * @SerializedName. "id" stays a string, so any numeric use needs parsing.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one team's squad: the players with their id, name, team, role and picture name.
 */
public class Squad {
    @Expose
    @SerializedName("status")
    private boolean status;
    /**
     * Null when "data" is missing, and an empty list when the JSON sends an empty array, so the
     * two cases need separate checks.
     */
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
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("team_name")
        private String teamName;
        @Expose
        @SerializedName("role")
        private String role;
        @Expose
        @SerializedName("img")
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getRole() {
            return role;
        }

        public String getImg() {
            return img;
        }
    }
}
