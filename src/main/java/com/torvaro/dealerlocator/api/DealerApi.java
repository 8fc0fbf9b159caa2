package com.torvaro.dealerlocator.api;

import com.torvaro.dealerlocator.model.CountryList;
import com.torvaro.dealerlocator.model.DealerResponse;
import com.torvaro.dealerlocator.model.ManualList;
import com.torvaro.dealerlocator.model.OpeningHours;

import f.b_2;
import f.q.d_2;
import f.q.k;
import f.q.p;

/**
 * Every call sends the same two key parameters, ApiAccessKey and MobAppKey. The datetime argument
 * on the dealer and country calls is passed through as given.
 */
public interface DealerApi {

    @d_2("/api/dealer/getall")
    b_2<DealerResponse> getAllDealers(@p("ApiAccessKey") String apiKey, @p("MobAppKey") String mobAppKey, @p("datetime") String fromDate);

    @k("/api/countrycitystate/getallCountries")
    b_2<CountryList> getAllCountries(@p("ApiAccessKey") String apiKey, @p("MobAppKey") String mobAppKey, @p("datetime") String fromDate);



    @d_2("/api/managemanual/getall")
    b_2<ManualList> getManuals(@p("ApiAccessKey") String apiKey, @p("MobAppKey") String mobAppKey);

    @d_2("/api/Dealer/StoreStatus")
    b_2<OpeningHours> getStoreStatus(@p("ApiAccessKey") String apiKey, @p("MobAppKey") String mobAppKey,@p("id") int dealerId);

}
