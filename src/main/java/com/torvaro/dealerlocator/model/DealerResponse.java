package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.util.List;

/**
 * POJO
 */

public class DealerResponse
{
    /**
     * Kept as the raw string from the payload; it is never parsed here.
     */
    @a_2
    @c_2("lastUpdatedDate")
    private String lastUpdatedDate;
    @a_2
    @c_2("dealers")
    private List<Dealer> dealers = null;

    public List<Dealer> getDealers() {
        return dealers;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }
}
