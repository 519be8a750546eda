/*
 * Carries the details of a support ticket. Callers chain Builder setters in any order, then call
 * build(), whose private constructor copies each builder field into the new object for the getters
 * to return. Any field never set stays null.
 */
package com.sydedex;

import com.sydedex.model.Attachment;

import java.util.ArrayList;

public class HippoTicketAttribute {
    private ArrayList<Attachment> tAttachments;
    private String tDescription;
    private String tEmail;
    private String tName;
    private String tSubject;
    private ArrayList<String> tTags;

    public static class Builder {
        private ArrayList<Attachment> tAttachments;
        private String tDescription;
        private String tEmail;
        private String tName;
        private String tSubject;
        private ArrayList<String> tTags;

        public Builder setName(String name) {
            this.tName = name;
            return this;
        }

        public Builder setEmail(String email) {
            this.tEmail = email;
            return this;
        }

        public Builder setSubject(String subject) {
            this.tSubject = subject;
            return this;
        }

        public Builder setDescription(String description) {
            this.tDescription = description;
            return this;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getAttachments() on every ticket built afterwards.
         */
        public Builder setAttachments(ArrayList<Attachment> attachments) {
            this.tAttachments = attachments;
            return this;
        }

        public Builder setTags(ArrayList<String> tags) {
            this.tTags = tags;
            return this;
        }

        /**
         * Each call creates a new ticket from the builder's current values, so one builder can
         * produce several tickets, which then share the same tag and attachment lists.
         */
        public HippoTicketAttribute build() {
            return new HippoTicketAttribute(this);
        }
    }

    private HippoTicketAttribute(Builder builder) {
        this.tName = builder.tName;
        this.tEmail = builder.tEmail;
        this.tSubject = builder.tSubject;
        this.tDescription = builder.tDescription;
        this.tTags = builder.tTags;
        this.tAttachments = builder.tAttachments;
    }

    public String getName() {
        return this.tName;
    }

    public String getEmail() {
        return this.tEmail;
    }

    public String getSubject() {
        return this.tSubject;
    }

    public String getDescription() {
        return this.tDescription;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this ticket and any other
     * ticket sharing the list.
     */
    public ArrayList<Attachment> getAttachments() {
        return this.tAttachments;
    }

    public ArrayList<String> getTags() {
        return this.tTags;
    }
}
