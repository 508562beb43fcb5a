/*
 * Runnable that calls NavigationRouter.router with 0 and a RouterExchangeListener bound to this
 * task.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.common.api.NavigationRouter;

class StartActivityRouteTask implements Runnable
{
    final StartActivity activity;

    StartActivityRouteTask(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        NavigationRouter.router(0, new RouterExchangeListener(this));
    }
}
