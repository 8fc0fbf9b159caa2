package com.torvaro.dealerlocator.util;

/**
 * Server and service keys. BASE_URL is a setting: the "dealer.api.url" system property, else the
 * dealer server on this machine.
 */
public class ApiConfig {
    /**
     * Read once when the class loads, so the property must be set before ApiClient first builds
     * its client. Retrofit wants the base URL to end with "/".
     */
    public static final String BASE_URL = System.getProperty("dealer.api.url", "http://127.0.0.1:8080/");

    /**
     * Placeholders: the real keys are given to the release build, not kept in the source.
     */
    public static final String API_KEY = "PLACES_API_KEY_PLACEHOLDER";
    public static final String APP_SECRET = "00000000-0000-0000-0000-000000000000";
}
