package com.torvaro.dealerlocator.network;

import android.os.Handler;
import android.os.Looper;

import com.torvaro.dealerlocator.util.ApiConfig;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the dealer server, made on first use. Its callbacks run on the main
 * thread, where the screens update their views.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * synchronized so threads calling this on first use cannot each build their own instance.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler mainThread = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
