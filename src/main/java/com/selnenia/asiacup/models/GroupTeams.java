package com.selnenia.asiacup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the teams response: the teams of group A and of group B, each with its id, name
 * and flag image name.
 */
public class GroupTeams {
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
     * Either list is null when its key is absent from the reply.
     */
    public class Data {
        @Expose
        @SerializedName("group_a")
        private List<GroupA> groupA;
        @Expose
        @SerializedName("group_b")
        private List<GroupB> groupB;

        public List<GroupA> getGroupA() {
            return groupA;
        }

        public List<GroupB> getGroupB() {
            return groupB;
        }
    }

    /**
     * GroupB extends this class, so code taking List<? extends GroupA> accepts either group.
     */
    public class GroupA {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("img")
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Same fields as GroupA.
     */
    public class GroupB extends GroupA {
    }
}
