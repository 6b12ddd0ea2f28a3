/*
 * Models the point table response as a success flag and a Data object holding three lists of team
 * rows. GroupB and SuperFour only subclass GroupA, so all three lists share one row layout and one
 * set of getters. A change to GroupA's fields changes all three tables at once.
 */
package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the point table: one list of rows each for group A, group B and the super four,
 * in standing order. Every figure is a String.
 */
public class PointTable {
    /**
     * Stays false, the boolean default, when the response has no "status" key.
     */
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("data")
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * A list is null when its key is missing and empty when the JSON sends an empty array, so
     * callers that iterate must guard against null.
     */
    public class Data {
        @Expose
        @SerializedName("group_a")
        private List<GroupA> groupA;
        @Expose
        @SerializedName("group_b")
        private List<GroupB> groupB;
        @Expose
        @SerializedName("super_four")
        private List<SuperFour> superFour;

        public List<GroupA> getGroupA() {
            return groupA;
        }

        public List<GroupB> getGroupB() {
            return groupB;
        }

        public List<SuperFour> getSuperFour() {
            return superFour;
        }
    }

    /**
     * Row fields are kept as sent, so ordering by points or nrr needs numeric parsing. Gson keeps
     * the array order, so rows stay in the order the JSON gave.
     */
    public class GroupA {
        @Expose
        @SerializedName("team_name")
        private String teamName;
        @Expose
        @SerializedName("mat")
        private String mat;
        @Expose
        @SerializedName("won")
        private String won;
        @Expose
        @SerializedName("lost")
        private String lost;
        @Expose
        @SerializedName("tied")
        private String tied;
        @Expose
        @SerializedName("nr")
        private String nr;
        @Expose
        @SerializedName("points")
        private String points;
        @Expose
        @SerializedName("nrr")
        private String nrr;

        public String getTeamName() {
            return teamName;
        }

        public String getMat() {
            return mat;
        }

        public String getWon() {
            return won;
        }

        public String getLost() {
            return lost;
        }

        public String getTied() {
            return tied;
        }

        public String getNr() {
            return nr;
        }

        public String getPoints() {
            return points;
        }

        public String getNrr() {
            return nrr;
        }
    }

    /**
     * Same fields as GroupA.
     */
    public class GroupB extends GroupA {
    }

    /**
     * Same fields as GroupA.
     */
    public class SuperFour extends GroupA {
    }
}
