/*
 * Empty Retrofit Callback<Void>; since non-2xx responses reach onResponse, HTTP errors and network
 * failures alike go unreported.
 */
package com.privibex.app.around.config;

public class ConsumptionCallback implements retrofit2.Callback<Void> {
    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
    }
}
