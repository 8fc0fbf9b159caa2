/*
 * One opening-hours row for a dealer, read from JSON: its own uid, the owning dealer_uid, a
 * numeric day and a day name, and start and end times kept as strings exactly as sent. Dealer
 * holds a list of these under dealerTimingModel. No time parsing happens here, so any comparison
 * or formatting falls to the caller.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO
 */

public class DealerTiming implements Serializable
{
    @Expose
    @SerializedName("uid")
    private Integer uid;
    /**
     * day is numeric and openingDay is text; they come from separate keys and nothing here keeps
     * them consistent.
     */
    @Expose
    @SerializedName("day")
    private Integer day;
    @Expose
    @SerializedName("dealer_uid")
    private Integer dealerUid;
    @Expose
    @SerializedName("openingDay")
    private String openingDay;
    @Expose
    @SerializedName("startTime")
    private String startTime;
    @Expose
    @SerializedName("endTime")
    private String endTime;

    public Integer getDay() {
        return day;
    }

    public Integer getDealerUid() {
        return dealerUid;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOpeningDay() {
        return openingDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getUid() {
        return uid;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDealerUid(Integer dealerUid){
        this.dealerUid = dealerUid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOpeningDay(String openingDay) {
        this.openingDay = openingDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
