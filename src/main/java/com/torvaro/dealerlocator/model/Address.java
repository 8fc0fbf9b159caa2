package com.torvaro.dealerlocator.model;

import b.c.c.x.a_2;
import b.c.c.x.c_2;

import java.io.Serializable;

/**
 * POJO
 */
public class Address implements Serializable
{
    @c_2("city")
    @a_2
    private String city;
    @c_2("state")
    @a_2
    private String state;
    @c_2("address1")
    @a_2
    private String address1;
    /**
     * Kept as Object because the payload may hold a non-string value or null for it.
     */
    @c_2("address2")
    @a_2
    private Object address2;
    @c_2("postalCode")
    @a_2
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
     * Does nothing; the value is dropped and no field is set.
     */
    public void setPlaceholder(Integer placeholder) {

    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
