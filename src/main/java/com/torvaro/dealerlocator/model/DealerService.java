/*
 * Links a dealer to one service type by their two uids, read from the dealer_uid and
 * serviceType_uid JSON keys; Dealer holds a list of these.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO
 */

public class DealerService implements Serializable
{
    @Expose
    @SerializedName("dealer_uid")
    private Integer dealerUid;
    @Expose
    @SerializedName("serviceType_uid")
    private Integer serviceTypeUid;

    public Integer getDealerUid() {
        return dealerUid;
    }

    public Integer getServiceTypeUid() {
        return serviceTypeUid;
    }

    public void setDealerUid(Integer dealerUid){
        this.dealerUid = dealerUid;
    }

    /**
     * Accepts a uid but stores nothing; only the dealer and service-type ids are kept.
     */
    public void setUid(int uid) {

    }

    public void setServiceTypeUid(Integer serviceTypeUid) {
        this.serviceTypeUid = serviceTypeUid;
    }
}
