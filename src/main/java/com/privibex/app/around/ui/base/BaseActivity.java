/*
 * Base activity that holds a list of background task handles and a lazily built dependency
 * component. Subclasses add handles to tasks, and cancelTasks cancels the ones still running when
 * the activity finishes or receives a new intent, then empties the list. activityComponent builds
 * the component once, from this activity and the application's component, and returns the same
 * instance on later calls.
 */
package com.privibex.app.around.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.component.ActivityComponent;
import com.privibex.app.around.component.ActivityComponentImpl;
import com.privibex.app.around.di.factory.ActivityModule;
import com.privibex.app.around.di.factory.BindingModule;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity {

    protected ArrayList<TaskHandle> tasks;

    private ActivityComponent component;

    public BaseActivity() {
        tasks = new ArrayList<>();
    }

    /**
     * Cancel is called only on non-null handles that are neither finished nor cancelled. The list
     * is then cleared either way, so no handle is cancelled twice.
     */
    protected void cancelTasks() {
        if(tasks == null) return;
        for(TaskHandle task : tasks) {
            if(task !=null && !task.isFinished() && !task.isCancelled()) {
                task.cancel();
            }
        }
        tasks.clear();
    }

    public ActivityComponent activityComponent() {
        // The component is built on first use, so a fragment asking for it before the activity
        // does still gets the one shared instance.
        if (component == null) {
            component = ActivityComponentImpl.builder()
                    .activityModule(new ActivityModule(this))
                    .presenterModule(new BindingModule())
                    .applicationComponent(AroundApplication.get(this).getComponent())
                    .build();
        }
        return component;
    }

    @Override
    public void finish() {
        cancelTasks();
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        AroundApplication.getInstance().newIntent(this);
        cancelTasks();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AroundApplication.getInstance().isSystemLocation();
    }
}
