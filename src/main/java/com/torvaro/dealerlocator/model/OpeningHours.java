package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

/**
 * Both fields stay null when their keys are absent from the payload.
 */
public class OpeningHours {

    @a_2
    @c_2("day")
    private Integer day;
    @a_2
    @c_2("open")
    private Boolean open;

    public Integer getDay() {
        return day;
    }

    public Boolean getOpen() {
        return open;
    }

}
