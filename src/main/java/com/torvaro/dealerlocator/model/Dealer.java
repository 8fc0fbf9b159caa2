/*
 * Carries one dealer as parsed from the server's JSON: identity, contact details, coordinates,
 * level, address, service types and opening times, each mapped by its SerializedName key. Beside
 * the JSON fields it stores a user location in latitude and longitude, which compareTo uses to
 * order dealers by distance in miles from that point. NAME_COMPARATOR gives an alternative order
 * by name. DealerResponse wraps a list of these, and the setters let callers fill or adjust a
 * dealer after parsing.
 */
package com.torvaro.dealerlocator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.torvaro.dealerlocator.util.AppUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * POJO
 */

public class Dealer implements Serializable,Comparable<Dealer>
{

    @Expose
    @SerializedName("uid")
    private Integer uid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isDeleted")
    private Boolean isDeleted;
    @Expose
    @SerializedName("contactName")
    private String contactName;
    /**
     * The dealer's own point; compareTo passes this and dealerLongitude to
     * AppUtils.sphericalDistance.
     */
    @Expose
    @SerializedName("dealerLatitude")
    private Double dealerLatitude;
    @Expose
    @SerializedName("dealerLongitude")
    private Double dealerLongitude;
    @Expose
    @SerializedName("fax")
    private String fax;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("webUrl")
    private String webUrl;
    /**
     * The JSON key is eMail with a capital M, mapped here to email.
     */
    @Expose
    @SerializedName("eMail")
    private String email;
    @Expose
    @SerializedName("otherInformation")
    private String otherInformation;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("dealerLevel")
    private String dealerLevel;
    @Expose
    @SerializedName("dealerOfYear")
    private Boolean dealerOfYear;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * Read from the dealerAddressDetailModel key into an Address object.
     */
    @Expose
    @SerializedName("dealerAddressDetailModel")
    private Address address;
    /**
     * serviceTypes comes from dealerServiceTypeModel and timings from dealerTimingModel; each
     * stays null, not empty, when its key is missing.
     */
    @Expose
    @SerializedName("dealerServiceTypeModel")
    private List<DealerService> serviceTypes = null;
    @Expose
    @SerializedName("dealerTimingModel")
    private List<DealerTiming> timings = null;
    /**
     * The user's location, not the dealer's: it carries no JSON annotation and stays 0.0 until
     * setLatitude and setLongitude run, so an unset dealer is measured from latitude 0, longitude
     * 0.
     */
    private double latitude;
    private double longitude;

    public String getFax() {
        return fax;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOtherInformation() {
        return otherInformation;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getUid() {
        return uid;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDealerLatitude(Double dealerLatitude) {
        this.dealerLatitude = dealerLatitude;
    }

    public void setDealerLevel(String dealerLevel) {
        this.dealerLevel = dealerLevel;
    }

    public void setDealerLongitude(Double dealerLongitude) {
        this.dealerLongitude = dealerLongitude;
    }

    public void setDealerOfYear(Boolean dealerOfYear) {
        this.dealerOfYear = dealerOfYear;
    }

    public void setServiceTypes(List<DealerService> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setTimings(List<DealerTiming> timings) {
        this.timings = timings;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherInformation(String otherInformation) {
        this.otherInformation = otherInformation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Orders by distance in miles, each dealer measured from its own stored user location.
     */
    @Override
    public int compareTo(Dealer another) {
        // Because each side uses its own stored user point, the order is by distance from one user
        // only when every dealer in the list was given the same latitude and longitude.
        LatLng userLatLng = new LatLng(this.latitude, this.longitude);

        double dealerDistance = AppUtils.sphericalDistance(this.dealerLatitude,
                this.dealerLongitude, userLatLng, "miles");

        double anotherDealerDistance = AppUtils.sphericalDistance(another.dealerLatitude,
                another.dealerLongitude, new LatLng(another.latitude, another.longitude), "miles");
        // Example: if this dealer is 3.2 miles from its user point and the other is 7.5, the
        // result is -1 and this one sorts first; equal distances give 0.
        if (dealerDistance > anotherDealerDistance) {
            return 1;
        } else if (dealerDistance < anotherDealerDistance) {
            return -1;
        } else return 0;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public Double getDealerLatitude() {
        return dealerLatitude;
    }

    public String getDealerLevel() {
        return dealerLevel;
    }

    public Double getDealerLongitude() {
        return dealerLongitude;
    }

    public Boolean getDealerOfYear() {
        return dealerOfYear;
    }

    public List<DealerService> getServiceTypes() {
        return serviceTypes;
    }

    public List<DealerTiming> getTimings() {
        return timings;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Sort by name
     */
    public static Comparator<Dealer> NAME_COMPARATOR = new Comparator<Dealer>() {
        @Override
        public int compare(Dealer dealer, Dealer dealer1) {
            // Case-sensitive String.compareTo on names, so uppercase initials sort before
            // lowercase; a dealer with a null name throws NullPointerException.
            return dealer.getName().compareTo(dealer1.getName());
        }
    };
}
