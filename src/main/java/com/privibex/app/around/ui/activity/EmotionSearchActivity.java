/*
 * Searches emotions as the user types and lets them choose one or add the typed keyword as a new
 * emotion. search() shows a cached SearchResult for the trimmed keyword from resultCache, or
 * schedules a what=0 message on SearchHandler after autoCompleteInterval whose handling calls
 * restartSearch to request the current page; loadMore fetches later pages while loading is false
 * and hasMore is true. updateFooter shows the add row only when no pages remain and adding is
 * allowed. A chosen emotion is returned to an ArticleWrite caller and posted as an article for any
 * other caller.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.listener.MaxLengthListener;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.listener.EmotionListener;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.adapter.SearchEmotionAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.lib.widget.EditTextPlus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

public class EmotionSearchActivity extends BaseActivity implements EmotionListener, MaxLengthListener {

    public static final String CHOICE_EMOTION = "choice_emotion";

    public static final String CALLER = "caller";

    /**
     * Extra key read from the result Intent in onEmotionCreated to get a newly created Emotion.
     */
    public static final String CREATE_EMOTION = "create_emotion";

    EditTextPlus searchInput;

    private View recordView;

    View clearButton;

    private View searchingView;

    private RecyclerView recyclerView;

    EventBus helper;

    SearchEmotionAdapter adapter;

    LinearLayoutManager layoutManager;

    FooterViewHolder footerHolder;

    public enum CallerType {ArticleWrite, MyStory, Push}

    /**
     * Defaults to ArticleWrite, but onCreate overwrites it with the CALLER extra whenever an
     * Intent exists, so a missing extra leaves it null.
     */
    private CallerType caller = CallerType.ArticleWrite;

    private SearchHandler mHandler;

    /**
     * Last keyword searched, trimmed; the empty query is stored as "" so it can key resultCache
     * too.
     */
    String keyword = null;

    int pendingOffset;

    int pendingIndex;

    int pendingCount;

    /**
     * True from loadMore's request until restartSearch resets it; while true, further loadMore
     * calls do nothing.
     */
    boolean loading = false;

    private TaskHandle searchRequest = null;

    private Emotion choiceEmotion = null;

    /**
     * Page counter; search resets it to 1 and loadMore increments it before each request.
     */
    private int page = 1;

    boolean hasMore = true;

    /**
     * Per-keyword snapshot of results and paging state, so retyping an earlier keyword restores it
     * without a request.
     */
    Hashtable<String, SearchResult> resultCache = new Hashtable<>();

    boolean addible = false;

    String unavailableReason = null;

    /**
     * Debounce delay, read once from the app config when the activity is built.
     */
    private long autoCompleteInterval = AroundApplication.config().getAuto_complete_request_interval();

    TaskHandle addRequest = null;

    private long lastToastTime = 0;

    /**
     * Cached state for one keyword: the items shown plus the hasMore, addible and
     * unavailableReason values that search() copies back into the activity fields.
     */
    class SearchResult {
        public ArrayList<Emotion> items;
        public boolean hasMore = false;
        public boolean addible = false;
        public String unavailableReason;
    }

    /**
     * Footer row for the list: searchView is the paging spinner and addView is the row that offers
     * the current keyword as a new emotion.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        View searchView;
        View addView;
        TextView nameText;

        public FooterViewHolder(View view) {
            super(view);
            searchView = view.findViewById(R.id.search);
            addView = view.findViewById(R.id.rl_add);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            EmotionEmoticonTextView emotionIcon = (EmotionEmoticonTextView) view.findViewById(R.id.tv_icon);
            emotionIcon.setAddIcon();
            addView.setOnClickListener(new EmoticonChoiceClickListener(this, EmotionSearchActivity.this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard when a touch starts inside the record area.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (CommonUtils.isInPoint(event, recordView)) {
                InputMethodManager manager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                searchInput.clearFocus();
            }
        }
        // The event is still passed on, so the touch is handled normally after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK whose request code matches EmoticonChoiceActivity's ordinal is acted
        // on; other results are ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == AroundConfig.ActivityName.EmoticonChoiceActivity.ordinal()) {
                    onEmotionCreated(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickEmotion(Emotion emotion) {
        // Null clicks are dropped here, while onClickSaveEmotion passes its emotion on without
        // this check.
        if (emotion != null) {
            selectEmotion(emotion);
        }
    }

    @Override
    public void onClickSaveEmotion(Emotion emotion, String message) {
        submitEmotion(emotion, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);
        activityComponent().inject(this);
        setContentView(R.layout.activity_emotion_search);

        if (getIntent() != null) {
            choiceEmotion = (Emotion) getIntent().getSerializableExtra(CHOICE_EMOTION);
            caller = (CallerType) getIntent().getSerializableExtra(CALLER);
        }

        // Push callers trigger Analytics.consume before the views are built; a null caller skips
        // this.
        if (caller != null) {
            if (caller == CallerType.Push) {
                Analytics.consume(0, null);
            }
        }

        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
        // Created after initViews; search() uses it, and onResume, which follows onCreate, may
        // call search straight away.
        mHandler = new SearchHandler(this);
    }

    @Override
    public void onEditTextMaxLength() {
        long now = System.currentTimeMillis();
        // Throttles the toast to at most one per 2000 ms: hits at 0, 1500 and 2500 ms show toasts
        // at 0 and 2500 only.
        if (now - lastToastTime > 2000) {
            lastToastTime = now;
            int max = AroundApplication.config().getEmotion_name_length();
            String message = String.format(getString(R.string.emotion_name_max_length), max);
            ToastUtil.show(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Searches only when the list is empty, so returning to the screen keeps the results
        // already shown.
        if (adapter.getCount() <= 0) {
            search();
        }
    }

    public void refreshItems(ArrayList<Emotion> items) {
        searchingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A null list clears the adapter; a non-null one replaces the items and scrolls back to
        // the top. The footer is refreshed in both cases because hasMore or addible may have
        // changed.
        if (items != null) {
            adapter.refreshItems(items);
            layoutManager.scrollToPosition(0);
        } else {
            adapter.clear();
        }
        updateFooter();
    }

    public void searching() {
        searchingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while the spinner shows.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        View header = findViewById(R.id.actionbar);

        View subHeader = findViewById(R.id.rl_top);
        // An ArticleWrite caller gets the compact top bar that closes on tap; every other caller,
        // including a null one, gets the titled header with a close button.
        if (CallerType.ArticleWrite == caller) {
            header.setVisibility(View.GONE);
            subHeader.setVisibility(View.VISIBLE);
            subHeader.setOnClickListener(new EmotionSearchCloseListener(this));
        } else {
            header.setVisibility(View.VISIBLE);
            subHeader.setVisibility(View.GONE);

            TextView title = (TextView) header.findViewById(R.id.tv_title);
            title.setText(R.string.emotion_search);

            View close = header.findViewById(R.id.close);
            close.setOnClickListener(new EmotionSearchBackListener(this));
        }

        initSearchInput();

        recordView = findViewById(R.id.rl_record);
        searchingView = findViewById(R.id.search);
        searchingView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.rv_items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        if (CallerType.ArticleWrite != caller) {
            adapter = new SearchEmotionAdapter(true, this);
        } else {
            adapter = new SearchEmotionAdapter(this);
        }
        recyclerView.setAdapter(adapter);

        View addView = getLayoutInflater().inflate(R.layout.emotion_add_item, recyclerView, false);
        CommonUtils.adjustLayoutAll(addView, AroundApplication.getInstance().getScreenRatio());
        footerHolder = new FooterViewHolder(addView);
        adapter.addFooterView(1, footerHolder);

        recyclerView.addOnScrollListener(new EmotionSearchScrollListener(this));

        // The emotion from the CHOICE_EMOTION extra, if any, is shown above the list with a cancel
        // control.
        if (choiceEmotion != null) {
            View selectedView = findViewById(R.id.rl_selected_emotion);
            selectedView.setVisibility(View.VISIBLE);
            EmotionEmoticonTextView emotionIcon = (EmotionEmoticonTextView) selectedView.findViewById(R.id.tv_selected_emotion_icon);
            emotionIcon.setEmoticon(choiceEmotion.getEmoticon());
            TextView nameText = (TextView) selectedView.findViewById(R.id.tv_selected_emotion_name);
            nameText.setText(choiceEmotion.getName());
            selectedView.findViewById(R.id.tv_selected_emotion_cancel).setOnClickListener(new EmotionSearchClickListener(this));
        }

        SwipeBackLayout backLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        backLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);
        // Drag dismissal is set to the top edge, with the RecyclerView registered as the layout's
        // scroll child.
        backLayout.setScrollChild(recyclerView);
    }

    private void initSearchInput() {
        clearButton = findViewById(R.id.tv_clear);
        clearButton.setVisibility(View.INVISIBLE);

        searchInput = (EditTextPlus) findViewById(R.id.et_search_input);
        searchInput.clearFocus();

        int maxLength = AroundApplication.config().getEmotion_name_length();
        // The filter admits maxLength + 1 characters while the max-length listener is registered
        // with maxLength itself; with a limit of 10 the field accepts 11 characters.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + 1)});
        searchInput.setOnEditTextBackListener(new EmotionSearchBackPressedListener(this));
        searchInput.setOnEditTextMaxLengthListener(this, maxLength);

        EmotionSearchTextWatcher watcher = new EmotionSearchTextWatcher(this);
        searchInput.addTextChangedListener(watcher);

        clearButton.setOnClickListener(new EmotionSearchClearClickListener(this));

        // The custom selection callback is installed only for ArticleWrite, anchored on the
        // compact top bar.
        if (caller != null) {
            if (caller == CallerType.ArticleWrite) {
                View root = findViewById(R.id.rl_top);
                SelectionCallback callback = new SelectionCallback(root);
                searchInput.setCustomSelectionActionModeCallback(callback);
            }
        }
    }

    /**
     * Tracks the anchor view during text selection: onCreateActionMode records the anchor's top
     * screen y in topY, onPrepareActionMode posts EmotionSearchPositionRunnable on the anchor, and
     * onDestroyActionMode makes the anchor visible again.
     */
    class SelectionCallback implements ActionMode.Callback {

        final View anchorView;

        int[] location = new int[2];

        int topY = 0;

        public SelectionCallback(View anchor) {
            anchorView = anchor;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves menu item clicks to the default handling.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (anchorView != null) {
                anchorView.getLocationOnScreen(location);
                topY = location[1];
            }
            // Returning true lets the action mode start.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (anchorView != null) {
                anchorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (anchorView != null) {
                anchorView.post(new EmotionSearchPositionRunnable(this));
            }
            // Returning false reports that the menu was not changed.
            return false;
        }
    }

    final void loadMore() {
        // Prevents overlapping page requests and requests past the last page.
        if (!loading && hasMore) {
            page = page + 1;
            ExchangeListener listener = new EmotionSearchExchangeListener(this);
            // Passes 20 and the new page number, and keeps the handle in searchRequest so
            // restartSearch can pass it to TaskHandle.cancel.
            searchRequest = NavigationRouter.emotionsSearch(keyword, 20, page, 0, listener);
            loading = true;
            footerHolder.searchView.setVisibility(View.VISIBLE);
        }
    }

    final void search() {
        // Removes any pending debounce message so only the latest call schedules a request.
        mHandler.removeMessages(0);

        String keyword = null;
        if (searchInput.getText() != null && !searchInput.getText().toString().trim().isEmpty()) {
            keyword = searchInput.getText().toString().trim();
        }

        searching();

        // Every search starts at page 1; a cache hit with fewer than 10 items and more pages calls
        // loadMore, which then asks for page 2. For example, 6 cached items with hasMore true
        // trigger one extra page request.
        page = 1;
        if (keyword != null) {
            // A changed keyword is remembered and served from cache or scheduled; an unchanged one
            // is handled again only when no message is pending.
            if (!keyword.equals(this.keyword)) {
                this.keyword = keyword;
                if (resultCache.containsKey(this.keyword)) {
                    SearchResult result = resultCache.get(this.keyword);
                    hasMore = result.hasMore;
                    addible = result.addible;
                    unavailableReason = result.unavailableReason;
                    refreshItems(result.items);
                    if (hasMore && adapter.getCount() < 10) {
                        loadMore();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(0, autoCompleteInterval);
                }
            } else if (!mHandler.hasMessages(0)) {
                if (resultCache.containsKey(this.keyword)) {
                    SearchResult result = resultCache.get(this.keyword);
                    hasMore = result.hasMore;
                    addible = result.addible;
                    unavailableReason = result.unavailableReason;
                    refreshItems(result.items);
                    if (hasMore && adapter.getCount() < 10) {
                        loadMore();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(0, autoCompleteInterval);
                }
            }
        } else {
            // Empty input is cached and searched under "", so the default list also uses the
            // cache.
            this.keyword = "";
            if (resultCache.containsKey(this.keyword)) {
                SearchResult result = resultCache.get(this.keyword);
                hasMore = result.hasMore;
                addible = result.addible;
                unavailableReason = result.unavailableReason;
                refreshItems(result.items);
                if (hasMore && adapter.getCount() < 10) {
                    loadMore();
                }
            } else {
                if (AroundApplication.getInstance().getLatitude() != null) {
                    mHandler.sendEmptyMessageDelayed(0, autoCompleteInterval);
                } else {
                    // Waits longer while no location is known yet.
                    mHandler.sendEmptyMessageDelayed(0, autoCompleteInterval + 2000L);
                }
            }
        }
    }

    final void updateFooter() {
        // The add row stays hidden while more pages may follow or the keyword is empty, so it is
        // offered only once the full result set is known.
        if (hasMore || keyword == null || keyword.trim().isEmpty()) {
            footerHolder.addView.setVisibility(View.GONE);
            return;
        }
        footerHolder.nameText.setText(keyword);
        // After the name text is set to the keyword, addible alone decides whether the row shows.
        if (addible) {
            footerHolder.addView.setVisibility(View.VISIBLE);
        } else {
            footerHolder.addView.setVisibility(View.GONE);
        }
    }

    private void restartSearch() {
        // Clears paging state first so loadMore is allowed again after this request.
        footerHolder.searchView.setVisibility(View.GONE);
        loading = false;
        TaskHandle.cancel(searchRequest);
        // First-page results go through EmotionSearchSearchListener, while loadMore's later pages
        // use EmotionSearchExchangeListener.
        ExchangeListener listener = new EmotionSearchSearchListener(this);

        searchRequest = NavigationRouter.emotionsSearch(keyword, 20, page, 0, listener);
    }

    // Keeps emotions whose emoticon version is at least the emoticon widget's version.
    ArrayList<Emotion> filterByVersion(ArrayList<Emotion> items) {
        ArrayList<Emotion> list = new ArrayList<>();
        int version = 0;
        if (items != null) {
            for (Emotion item : items) {
                // Emotions with no emoticon or a null version are skipped, and a null list yields
                // an empty one. With a widget version of 2, emoticon versions 1, 2 and 5 keep only
                // 2 and 5.
                if (item.getEmoticon() == null || item.getEmoticon().version == null) {
                    continue;
                }
                version = EmotionEmoticonTextView.getVersion();
                if (item.getEmoticon().version >= version) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    void selectEmotion(Emotion emotion) {
        // Submits with no message text.
        submitEmotion(emotion, null);
    }

    private void submitEmotion(Emotion emotion, String location) {
        // ArticleWrite callers get RESULT_OK with the emotion under the domain Emotion key and the
        // screen closes; a null emotion still returns RESULT_OK, just without the extra.
        if (caller == CallerType.ArticleWrite) {
            Intent intent = new Intent();
            if (emotion != null) {
                intent.putExtra("com.privibex.app.around.data.domain.Emotion", emotion);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ExchangeListener listener = new EmotionSearchCompleteListener(this);
            // Other callers post the emotion as an article; the text passed as location becomes
            // the article content.
            postArticle(emotion, location, listener);
        }
    }

    private void postArticle(Emotion item, String location, ExchangeListener outerListener) {
        // item must be non-null, since its id is read for the request.
        ArticleRequest article = new ArticleRequest();

        boolean isOnGps = true;
        try {
            // If the GPS check throws, isOnGps keeps its default of true.
            isOnGps = CommonUtils.isOnGps(this);
        } catch (Exception e) {
        }

        MessageDialog dialog = CommonUtils.createProgressDialog(this, getString(R.string.wait_please), false, false);
        dialog.setOnDismissListener(new EmotionSearchDismissListener(this));

        article.setContent(location);
        article.setEmotionId(item.getId());

        // The delegating listener receives both the progress dialog and outerListener.
        ExchangeListener listener = new EmotionSearchDelegatingListener(this, dialog, outerListener);

        addRequest = Analytics.articles(article, isOnGps, Article.ArticleType.Emotion, 0, listener);

        // The handle is kept in addRequest and added to tasks, and the dialog shows only after the
        // request is sent.
        tasks.add(addRequest);

        dialog.show();
    }

    private void onEmotionCreated(Intent data) {
        // A missing Intent, or an extra that is not an Emotion, leaves the list and cache
        // unchanged.
        if (data == null) {
            return;
        }
        Serializable type = data.getSerializableExtra(CREATE_EMOTION);
        if (type != null && type instanceof Emotion) {
            Emotion item = (Emotion) type;
            // The new emotion is appended to the visible list and to the current keyword's cached
            // result, then every other cache entry is dropped so other keywords search again. With
            // entries for "a" and "ab" and keyword "ab", only "ab", now holding the new item,
            // remains.
            adapter.addItem(item);
            SearchResult result = null;
            if (keyword != null && resultCache.containsKey(keyword)) {
                result = resultCache.get(keyword);
                result.items.add(item);
            }
            resultCache.clear();
            if (result != null) {
                resultCache.put(keyword, result);
            }
        }
    }

    /**
     * Holds the activity weakly so a delayed message does not keep it alive; any message, whatever
     * its what value, calls restartSearch.
     */
    private static class SearchHandler extends Handler {

        private final WeakReference<EmotionSearchActivity> activityRef;

        SearchHandler(EmotionSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EmotionSearchActivity activity = activityRef.get();
            if (activity != null) {
                activity.restartSearch();
            }
        }
    }
}
