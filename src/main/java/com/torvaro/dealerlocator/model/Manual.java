/*
 * One downloadable manual as returned in the manuals JSON array, also Parcelable so it can travel
 * in a Bundle or Intent. Fields arrive from Gson by their SerializedName keys or are rebuilt from
 * a Parcel through CREATOR.
 */
package com.torvaro.dealerlocator.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Manual POJO
 */

public class Manual implements Parcelable{
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("Manual_Name")
    @Expose
    private String manualName;
    @SerializedName("File_Path")
    @Expose
    private String filePath;
    @SerializedName("Manual_Date")
    @Expose
    private String manualDate;
    @SerializedName("Last_Modified_By")
    @Expose
    private String lastModifiedBy;

    /**
     * Reads the five strings in the same order writeToParcel writes them; changing one order
     * without the other shifts every field into the wrong slot.
     */
    protected Manual(Parcel in) {
        id = in.readString();
        manualName = in.readString();
        filePath = in.readString();
        manualDate = in.readString();
        lastModifiedBy = in.readString();
    }

    /**
     * The static field Android looks up to rebuild a Manual, or an array of them, from a Parcel.
     */
    public static final Creator<Manual> CREATOR = new Creator<Manual>() {
        @Override
        public Manual createFromParcel(Parcel in) {
            return new Manual(in);
        }

        @Override
        public Manual[] newArray(int size) {
            return new Manual[size];
        }
    };

    public String getManualName() {
        return manualName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(manualName);
        dest.writeString(filePath);
        dest.writeString(manualDate);
        dest.writeString(lastModifiedBy);
    }
}
