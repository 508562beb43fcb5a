package com.privibex.app.around.config;

/**
 * Both methods are empty, so the outcome of the call is discarded either way.
 */
public class ConsumptionCallback implements m.d_2<Void> {
    @Override
    public void onFailure(m.b_2<Void> call, Throwable t) {
    }

    @Override
    public void onResponse(m.b_2<Void> call, m.u<Void> response) {
    }
}
