/*
 * Carries a picked file between screens as a Parcelable: the picker sets the four fields,
 * writeToParcel flattens them, and CREATOR rebuilds an object with the same values from the
 * parcel.
 */
package com.sydedex.utils.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked file: its name, its path on the device, its size and the Uri it was picked from.
 */
public class BaseFile implements Parcelable {
    private String name;
    private String path;
    private long size;
    private String uri;

    public BaseFile() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; subclasses call this first and
     * then read their own fields.
     */
    protected BaseFile(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        uri = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * This order must match the Parcel constructor, or values land in the wrong fields when the
     * object is rebuilt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The factory Android finds by name to rebuild BaseFile objects and arrays from a parcel.
     */
    public static final Creator<BaseFile> CREATOR = new Creator<BaseFile>() {
        @Override
        public BaseFile createFromParcel(Parcel in) {
            return new BaseFile(in);
        }

        @Override
        public BaseFile[] newArray(int size) {
            return new BaseFile[size];
        }
    };
}
