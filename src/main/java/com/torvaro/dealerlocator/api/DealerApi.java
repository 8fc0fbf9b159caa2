/*
 * Declares the Retrofit calls that fetch dealers, countries, manuals and one dealer's store status
 * from the server. Every call sends the ApiAccessKey and MobAppKey query parameters. The dealer
 * and country calls also send a datetime value, and the status call sends the dealer id.
 */
package com.torvaro.dealerlocator.api;

import com.torvaro.dealerlocator.model.CountryList;
import com.torvaro.dealerlocator.model.DealerResponse;
import com.torvaro.dealerlocator.model.ManualList;
import com.torvaro.dealerlocator.model.OpeningHours;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DealerApi {

    @GET("/api/dealer/getall")
    Call<DealerResponse> getAllDealers(@Query("ApiAccessKey") String apiKey, @Query("MobAppKey") String mobAppKey, @Query("datetime") String fromDate);

    /**
     * Although this is declared as POST, every argument goes in the query string and no request
     * body is sent.
     */
    @POST("/api/countrycitystate/getallCountries")
    Call<CountryList> getAllCountries(@Query("ApiAccessKey") String apiKey, @Query("MobAppKey") String mobAppKey, @Query("datetime") String fromDate);



    @GET("/api/managemanual/getall")
    Call<ManualList> getManuals(@Query("ApiAccessKey") String apiKey, @Query("MobAppKey") String mobAppKey);

    @GET("/api/Dealer/StoreStatus")
    Call<OpeningHours> getStoreStatus(@Query("ApiAccessKey") String apiKey, @Query("MobAppKey") String mobAppKey,@Query("id") int dealerId);

}
