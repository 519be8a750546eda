/*
 * Holds one pager flag, set through a nested builder that creates its single ConversationalData up
 * front and writes the flag straight into it.
 */
package com.sydedex;

public class ConversationalData {
    private boolean hasPager;

    private ConversationalData(Builder builder) {
        this.hasPager = Builder.getHasPager(builder);
    }

    static void setHasPager(ConversationalData data, boolean hasPager2) {
        data.hasPager = hasPager2;
    }

    public boolean isHasPager() {
        return this.hasPager;
    }

    public static class Builder {
        /**
         * Created during builder construction, so the flag starts false; build() returns this same
         * instance on every call, so later hasPager calls also change objects already returned.
         */
        private ConversationalData data = new ConversationalData(this);
        private boolean hasPager;

        static boolean getHasPager(Builder builder) {
            return builder.hasPager;
        }

        public ConversationalData build() {
            return this.data;
        }

        public Builder hasPager(boolean hasPager2) {
            ConversationalData.setHasPager(this.data, hasPager2);
            return this;
        }
    }
}
