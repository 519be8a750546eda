/*
 * Wraps the payment Data so it can travel in an Android Parcel: writeToParcel stores it with
 * writeSerializable, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.mivalio.models.SendPaymentTask;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The amount to pay, handed to the payment screen under "send_payment".
 */
public class SendPaymentForTask implements Parcelable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Android requires this public static field on every Parcelable class.
     */
    public static final Creator<SendPaymentForTask> CREATOR = new Creator<SendPaymentForTask>() {
        @Override
        public SendPaymentForTask createFromParcel(Parcel in) {
            return new SendPaymentForTask(in);
        }

        @Override
        public SendPaymentForTask[] newArray(int size) {
            return new SendPaymentForTask[size];
        }
    };

    public SendPaymentForTask() {
    }

    protected SendPaymentForTask(Parcel in) {
        // Reads in the order writeToParcel wrote; a new field must be added to both methods at the
        // same position.
        data = (Data) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(data);
    }
}
