/*
 * Fields with no setters, filled through the nested Builder, hold what opens one order's
 * conversation. Callers chain the setters and then call build. HippoConfig.openChatByUniqueId
 * copies the transaction id, channel name and tags into the chat screen's intent.
 */
package com.sydedex;

import java.util.ArrayList;

/**
 * Names the conversation of one order: its transaction id, the user, the channel title and its
 * grouping tags.
 */
public class ChatByUniqueIdAttributes {

    private final String transactionId;
    private final String userUniqueKey;
    private final String channelName;
    private final ArrayList<String> groupingTags;

    /**
     * Takes the builder's references as they are, so the tag list is the same object the caller
     * passed in, and later edits to that list show here.
     */
    private ChatByUniqueIdAttributes(Builder builder) {
        this.transactionId = builder.transactionId;
        this.userUniqueKey = builder.userUniqueKey;
        this.channelName = builder.channelName;
        this.groupingTags = builder.groupingTags;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserUniqueKey() {
        return userUniqueKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public ArrayList<String> getGroupingTags() {
        return groupingTags;
    }

    public static class Builder {
        private String transactionId;
        private String userUniqueKey;
        private String channelName;
        /**
         * Defaults to an empty list, so skipping setGroupingTags never yields null, though passing
         * null to that setter stores null.
         */
        private ArrayList<String> groupingTags = new ArrayList<>();

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setUserUniqueKey(String userUniqueKey) {
            this.userUniqueKey = userUniqueKey;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setGroupingTags(ArrayList<String> groupingTags) {
            this.groupingTags = groupingTags;
            return this;
        }

        public ChatByUniqueIdAttributes build() {
            return new ChatByUniqueIdAttributes(this);
        }
    }
}
