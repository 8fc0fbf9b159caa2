/*
 * Entry built by ServiceInfoFragment from name and link resources; its setters keep no state.
 */
package com.torvaro.dealerlocator.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable{

    public void setName(String name) {
    }

    public void setLink(String link) {
    }
}
