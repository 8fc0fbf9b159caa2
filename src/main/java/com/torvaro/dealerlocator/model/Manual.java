package com.torvaro.dealerlocator.model;

import android.os.Parcel;
import android.os.Parcelable;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Manual POJO
 */

public class Manual implements Parcelable{
    @c_2("ID")
    @a_2
    private String id;
    @c_2("Manual_Name")
    @a_2
    private String manualName;
    @c_2("File_Path")
    @a_2
    private String filePath;
    @c_2("Manual_Date")
    @a_2
    private String manualDate;
    @c_2("Last_Modified_By")
    @a_2
    private String lastModifiedBy;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every field.
     */
    protected Manual(Parcel in) {
        id = in.readString();
        manualName = in.readString();
        filePath = in.readString();
        manualDate = in.readString();
        lastModifiedBy = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild a Manual from a Parcel.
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
        return 0;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(manualName);
        dest.writeString(filePath);
        dest.writeString(manualDate);
        dest.writeString(lastModifiedBy);
    }
}
