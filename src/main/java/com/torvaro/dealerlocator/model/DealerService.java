package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.io.Serializable;

/**
 * POJO
 */

public class DealerService implements Serializable
{
    /**
     * A link record pairing one dealer uid with one service type uid.
     */
    @a_2
    @c_2("dealer_uid")
    private Integer dealerUid;
    @a_2
    @c_2("serviceType_uid")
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
     * Does nothing; the value is dropped.
     */
    public void setPlaceholder(Integer placeholder) {

    }

    public void setServiceTypeUid(Integer serviceTypeUid) {
        this.serviceTypeUid = serviceTypeUid;
    }
}
