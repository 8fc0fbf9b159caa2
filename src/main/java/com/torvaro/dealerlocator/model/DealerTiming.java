package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.io.Serializable;

/**
 * POJO
 */

public class DealerTiming implements Serializable
{
    @a_2
    @c_2("uid")
    private Integer uid;
    /**
     * The day arrives as an integer, separate from the openingDay text; both come straight from
     * the payload.
     */
    @a_2
    @c_2("day")
    private Integer day;
    @a_2
    @c_2("dealer_uid")
    private Integer dealerUid;
    @a_2
    @c_2("openingDay")
    private String openingDay;
    /**
     * The start and end times stay strings, so comparing them as text only works if the format is
     * fixed.
     */
    @a_2
    @c_2("startTime")
    private String startTime;
    @a_2
    @c_2("endTime")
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
