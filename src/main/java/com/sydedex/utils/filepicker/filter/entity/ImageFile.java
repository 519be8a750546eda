/*
 * Extends the parceled picked-file record with a message id and a destination path, which go into
 * the parcel after the BaseFile fields.
 */
package com.sydedex.utils.filepicker.filter.entity;

import android.os.Parcel;

/**
 * A picked picture, with the message id it will be sent under and where its compressed copy goes.
 */
public class ImageFile extends BaseFile {
    private String muid;
    private String destinationPath;

    public ImageFile() {
    }

    /**
     * The base fields come first in the parcel, so super(in) must run before muid and
     * destinationPath are read.
     */
    protected ImageFile(Parcel in) {
        super(in);
        muid = in.readString();
        destinationPath = in.readString();
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /**
     * Writes the base fields first and then its own two, the same order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(muid);
        dest.writeString(destinationPath);
    }

    /**
     * Its own CREATOR, so a parceled ImageFile comes back as an ImageFile.
     */
    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in);
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
