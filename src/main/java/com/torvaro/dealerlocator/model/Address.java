/*
 * Holds a dealer's postal address as parsed from JSON, each field mapped by its SerializedName
 * key; Dealer keeps one under dealerAddressDetailModel.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO
 */
public class Address implements Serializable
{
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private Object address2;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;

    public String getAddress1() {
        return address1;
    }

    public Object getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(Object address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Accepts a dealer uid but stores nothing; the address holds no dealer reference.
     */
    public void setDealerUid(int dealerUid) {

    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
