/*
 * Searches places for a typed keyword with debouncing and a per-keyword cache. getPlaces
 * normalises the input, shows cached results at once, or schedules message 0 on the handler after
 * requestInterval. Any earlier pending message is removed first, so only the latest input triggers
 * a fetch. When the message fires, fetchPlaces cancels any running task and asks
 * HashtagShareRepository for results. PlacesResultCallback then shows them and stores them in
 * placesCache under the keyword, with "" for an empty query. onDestroy clears the view and cancels
 * the running task.
 */
package com.privibex.app.around.presenter;

import android.os.Handler;
import android.os.Message;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.presenter2.PlacePresenter;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.ui.activity.places.PlacesView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

public class PlacesPresenter implements PlacePresenter {
    PlacesView view;
    /**
     * Maps a trimmed keyword to its result list, using "" for the empty query. Entries are written
     * only by PlacesResultCallback.onSuccess.
     */
    Hashtable<String, ArrayList<Place>> placesCache;

    /**
     * Only message code 0 is used. A queued 0 message means a search is waiting to run.
     */
    private PlacesHandler handler;

    private TaskHandle task;
    private String keyword;
    /**
     * Debounce delay read once from the app config when the presenter is built.
     */
    private long requestInterval = AroundApplication.config().getPlace_request_interval();

    public PlacesPresenter(PlacesView view) {
        placesCache = new Hashtable<>();
        this.view = view;

        this.handler = new PlacesHandler(this);
    }

    /**
     * 输入地址prompt获取相应地址列表
     *
     * @param keyword 1. 为null表明为初始状态(无可输入内容)
     *                2. 为非null，但长度为0，使用者输入了空格等字符, 做为空字符串处理, 如果位置信息有效且需要定位, 查询之
     *                3. 为非null，且长度大于0，查询之
     */
    @Override
    public void getPlaces(String keyword) {

        // 移除延时消息队列中的任务
        this.handler.removeMessages(0);

        // GPS无效，更新GPS引导页
        if (!CommonUtils.isOnGps(AroundApplication.getInstance())
                || AroundApplication.getInstance().getLatitude() == null) {
            // Without GPS or a known latitude, the guide is shown and no search is scheduled,
            // because the pending one was already removed above.
            view.updateGpsGuide();
            return;
        }

        // The do/while(false) block lets break jump past the empty-input handling.
        do {

            if (keyword != null) {
                // For example "  cafe " becomes "cafe", and input of only spaces becomes null and
                // is handled as empty.
                keyword = keyword.trim();
                if (keyword.isEmpty()) keyword = null;
            }

            if (keyword != null) {
                // 当前内容 != 上次内容
                if (!keyword.equals(this.keyword)) {
                    // Remembering the keyword here lets fetchPlaces use it when the delayed
                    // message fires.
                    this.keyword = keyword;

                    // 查询缓存数据, 如果有缓存, 直接显示, 如果没有缓存,  请求数据
                    if (placesCache.containsKey(this.keyword)) {
                        view.setPlaces(placesCache.get(this.keyword));
                    } else {
                        // 刷新结果, 发送延时消息执行查询
                        view.showSearchProgress();
                        // Every keystroke restarts this delay, so typing "c", "ca", "caf" within
                        // the interval fetches only "caf".
                        this.handler.sendEmptyMessageDelayed(0, this.requestInterval);
                    }

                    break;
                }

                // 当前内容 == 上次内容

                // 查询消息队列, 有新消息
                if (this.handler.hasMessages(0)) break;

                // 无新消息
                if (placesCache.containsKey(this.keyword)) {
                    // The same keyword as last time is served from the cache when possible.
                    view.setPlaces(placesCache.get(this.keyword));
                } else {
                    view.showSearchProgress();

                    // 发送延时消息执行查询
                    this.handler.sendEmptyMessageDelayed(0, this.requestInterval);
                }

                break;
            }

            // 无键入内容
            this.keyword = null;

            // Results for the empty query are cached under "", matching the key
            // PlacesResultCallback uses for a null keyword.
            if (placesCache.containsKey("")) {
                view.setPlaces(placesCache.get(""));
            } else {
                view.showSearchProgress();

                if (AroundApplication.getInstance().getLatitude() != null) {
                    // GPS有效
                    this.handler.sendEmptyMessageDelayed(0, this.requestInterval);
                } else {
                    // 位置未知时, 空查询延时更长一点
                    this.handler.sendEmptyMessageDelayed(0, this.requestInterval + 2000);
                }
            }

            return;

        } while (false);
    }

    @Override
    public void onDestroy() {
        view = null;
        // Cancels an outstanding repository request so its callback work is dropped after the
        // screen goes away.
        TaskHandle.cancel(this.task);
    }

    @Override
    public void onPlaceClicked(Place place) {
        // Ends the screen with the chosen place as its result.
        view.finish(place);
    }

    void fetchPlaces() {
        // 没有关键字且位置未知时, 直接返回空结果
        if (keyword == null && AroundApplication.getInstance().getLatitude() == null) {
            view.setPlaces(null);
            return;
        }

        // Any earlier request is cancelled before the new one starts, so a slow old result cannot
        // follow a newer one.
        TaskHandle.cancel(task);
        task = HashtagShareRepository.getInstance()
                .getPlaces(keyword, new PlacesResultCallback(this));
    }

    /**
     * Static with a weak reference, so queued delayed messages do not keep the presenter alive.
     */
    private static class PlacesHandler extends Handler {
        private final WeakReference<PlacesPresenter> presenterRef;

        PlacesHandler(PlacesPresenter placesPresenter) {
            presenterRef = new WeakReference<>(placesPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the presenter has already been collected, the delayed search is silently skipped.
            PlacesPresenter presenter = presenterRef.get();
            if (presenter != null)
                presenter.fetchPlaces();
        }
    }

}
