/*
 * Passes a call's details between Android components as a Parcelable. The public constructor sets
 * six values that never change, and the getters read them back. The Parcel constructor must read
 * the fields in the same order that writeToParcel writes them, five strings and then the channel
 * id, because a Parcel is read by position. CREATOR is what the platform calls to rebuild the
 * object.
 */
package com.sydedex.calling;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A call of a conversation: who is called, audio or video, the caller's name, the meeting links
 * and the conversation.
 */
public class VideoCallModel implements Parcelable {
    private final String fullName;
    private final String callType;
    private final String myname;
    private final String inviteLink;
    private final String jitsiLink;
    /**
     * A boxed Long, so a call with no conversation keeps null. writeValue stores a type tag, so
     * null survives the round trip.
     */
    private final Long channelId;

    public VideoCallModel(String fullName, String callType, String myname, String inviteLink, String jitsiLink, Long channelId) {
        this.fullName = fullName;
        this.callType = callType;
        this.myname = myname;
        this.inviteLink = inviteLink;
        this.jitsiLink = jitsiLink;
        this.channelId = channelId;
    }

    /**
     * Keep this in step with writeToParcel: a new field must be read here at the same position it
     * is written there.
     */
    protected VideoCallModel(Parcel in) {
        fullName = in.readString();
        callType = in.readString();
        myname = in.readString();
        inviteLink = in.readString();
        jitsiLink = in.readString();
        // Matches the writeValue call in writeToParcel and casts the boxed value back to Long.
        channelId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getFullName() {
        return fullName;
    }

    public String getCallType() {
        return callType;
    }

    public String getMyname() {
        return myname;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getJitsiLink() {
        return jitsiLink;
    }

    public Long getChannelId() {
        return channelId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(callType);
        dest.writeString(myname);
        dest.writeString(inviteLink);
        dest.writeString(jitsiLink);
        dest.writeValue(channelId);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<VideoCallModel> CREATOR = new Creator<VideoCallModel>() {
        @Override
        public VideoCallModel createFromParcel(Parcel in) {
            return new VideoCallModel(in);
        }

        @Override
        public VideoCallModel[] newArray(int size) {
            return new VideoCallModel[size];
        }
    };
}
