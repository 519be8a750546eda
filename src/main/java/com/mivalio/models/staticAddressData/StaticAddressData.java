/*
 * Carries one static address between Android components as a Parcelable, and is also read from
 * JSON by Gson. The parcel constructor and writeToParcel form a pair: they must handle the four
 * fields in the same order and with the same types, or the read side gets shifted values.
 */
package com.mivalio.models.staticAddressData;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An address fixed by the admin that customers can pick at checkout.
 */
public class StaticAddressData implements Parcelable {
    @SerializedName("full_address")
    @Expose
    private String fullAddress;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public String getFullAddress() {
        return fullAddress;
    }

    public String getLabel() {
        return label;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<StaticAddressData> CREATOR = new Creator<StaticAddressData>() {
        @Override
        public StaticAddressData createFromParcel(Parcel in) {
            return new StaticAddressData(in);
        }

        @Override
        public StaticAddressData[] newArray(int size) {
            // Returns an array of nulls of the given size for the parcel to fill.
            return new StaticAddressData[size];
        }
    };

    protected StaticAddressData(Parcel in) {
        fullAddress = in.readString();
        label = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullAddress);
        dest.writeString(label);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
