/*
 * Holds two text labels, a notification title and a clear text, in an object whose fields are set
 * once through the nested Builder and then only read.
 */
package com.sydedex;

/**
 * Labels of the announcements screen.
 */
public class MobileCampaignBuilder {

    private final String notificationTitle;
    private final String clearText;

    /**
     * Private, so build is the only way in; labels never set stay null, and setter calls made on
     * the Builder after build don't reach this object.
     */
    private MobileCampaignBuilder(Builder builder) {
        this.notificationTitle = builder.notificationTitle;
        this.clearText = builder.clearText;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getClearText() {
        return clearText;
    }

    public static class Builder {
        private String notificationTitle;
        private String clearText;

        public Builder setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        public Builder setClearText(String clearText) {
            this.clearText = clearText;
            return this;
        }

        public MobileCampaignBuilder build() {
            return new MobileCampaignBuilder(this);
        }
    }
}
