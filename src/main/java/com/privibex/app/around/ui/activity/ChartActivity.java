/*
 * Shows weekly statistics for the week held in currentWeek: a bar chart of emotion counts and a
 * word cloud of popular hashtags, and returns the tapped hashtag as the activity result. initViews
 * wires the views and calls update, which reloads both sections. Each loader cancels its earlier
 * request, then either draws straight from a per-week cache or starts a request through
 * NavigationRouter whose listener object receives the answer. The emotion chart first shows at
 * most four rows; expandEmotions adds or reveals the rest and updateMoreButton hides them again.
 */
package com.privibex.app.around.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import app.image.CommonUtils;
import app.ui.dialog.MessageDialog;
import app.listener.ObjectClickListener;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.model.EmotionCount;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.model.User;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.DateUtil;
import com.privibex.app.around.util.EventBus;
import com.privibex.lib.widget.wordcloud.CloudView;
import com.privibex.lib.widget.wordcloud.Word;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class ChartActivity extends BaseActivity implements ObjectClickListener
{
    /** hashtag 리턴 key*/
    public static final String HASHTAG = "hashtag";

    MessageDialog messageDialog;
    private TaskHandle hashtagTask;
    private TaskHandle emotionTask;
    EventBus      eventBus;
    TextView tvDate;
    View prevDateView;
    View nextDateView;


    View emotionProgress;
    ViewGroup emotionBody;
    View emotionMoreLayout;
    TextView emotionMoreIcon;
    TextView emotionMoreText;
    CloudView hashtagCloud;
    ValueAnimator cloudAnimator;

    View hashtagProgress;

    Calendar currentWeek;
    Calendar userStartDate;

    ArrayList<EmotionCount> emotionStats;

    /**
     * True while rows past the fourth are hidden and can be shown; expandEmotions sets it false
     * once they are visible.
     */
    boolean emotionExpanded;
    /**
     * Passed to statsEmotions as the period argument; the constructor sets 1.
     */
    int statsPeriod;

    /**
     * Set when a hashtag is chosen and returned as the result.
     */
    private boolean hasResult;

    /**
     * Both caches are keyed by currentWeek's time in milliseconds; when a key is present the
     * loaders make no request for that week.
     */
    Hashtable<Long, ArrayList<EmotionCount>> emotionCache;
    Hashtable<Long, ArrayList<Word>> hashtagCache;


    public ChartActivity() {
        emotionExpanded = false;
        statsPeriod = 1;
        hasResult = false;
        emotionCache = new Hashtable<>();
        hashtagCache = new Hashtable<>();
    }

    /**
     * Reloads both sections for whatever week currentWeek holds at the time of the call.
     */
    final void update() {
        loadEmotionStats();
        loadHashtagCloud();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the close plays the bottom_end pair, the counterpart of
        // the bottom_start pair set in onCreate.
        this.overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

    @Override
    public void onClickObject(final Object o) {
        // The cloud reports taps as plain objects; anything that is not a HashtagInfo2 is ignored.
        if (o == null) {
            return;
        }
        if (!(o instanceof HashtagInfo2)) {
            return;
        }
        final HashtagInfo2 hashtagInfo = (HashtagInfo2) o;
        hasResult = true;
        final Intent intent = new Intent();
        // The key written here is the same string as HASHTAG.
        intent.putExtra("hashtag", hashtagInfo.tag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);
        this.activityComponent().inject(this);
        this.setContentView(R.layout.activity_chart);
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    /**
     * Collapses the chart. With four rows or fewer it only enables the button when more than four
     * stats exist. With more rows it hides rows from index 4 on instead of removing them, so
     * expandEmotions can show them again without inflating: seven rows leave indexes 4 to 6 gone.
     */
    final void updateMoreButton() {
        final int childCount = emotionBody.getChildCount();
        if (childCount <= 4) {
            emotionMoreIcon.setText(R.string.fa_caret_down);
            emotionMoreText.setText(R.string.chart_emotion_more);
            if (emotionStats != null && emotionStats.size() > 4) {
                if (emotionStats.size() > 4) {
                    emotionMoreLayout.setEnabled(true);
                    emotionExpanded = true;
                }
            }
            else {
                emotionMoreLayout.setEnabled(false);
                emotionExpanded = false;
            }
        }
        else {
            for (int i = 4; i < childCount; ++i) {
                emotionBody.getChildAt(i).setVisibility(View.GONE);
            }
            emotionBody.requestLayout();
            emotionMoreIcon.setText(R.string.fa_caret_down);
            emotionMoreText.setText(R.string.chart_emotion_more);
            emotionExpanded = true;
        }
    }

    private void loadEmotionStats() {
        // Drops any request still running for the previously shown week before loading the new
        // one.
        TaskHandle.cancel(emotionTask);
        emotionTask = null;
        emotionBody.removeAllViews();
        emotionMoreIcon.setText(R.string.fa_caret_down);
        emotionMoreText.setText(R.string.chart_emotion_more);
        // Cache hit: rows are drawn immediately and the spinner is hidden; on a miss the spinner
        // shows until the listener delivers data.
        if (emotionCache.containsKey(this.currentWeek.getTimeInMillis())) {
            emotionProgress.setVisibility(View.INVISIBLE);
            this.showEmotions(emotionCache.get(this.currentWeek.getTimeInMillis()));
        }
        else {
            emotionProgress.setVisibility(View.VISIBLE);
            emotionTask = NavigationRouter.statsEmotions(currentWeek, statsPeriod, 0, new ChartExchangeListener(this));
            // The handle is also kept in the inherited tasks collection.
            tasks.add(emotionTask);
        }
    }

    private void loadHashtagCloud() {
        TaskHandle.cancel(hashtagTask);
        hashtagTask = null;
        // Clears the previous week's words before new ones are added.
        hashtagCloud.reset();
        if (hashtagCache.containsKey(this.currentWeek.getTimeInMillis())) {
            for (Word word : hashtagCache.get(this.currentWeek.getTimeInMillis())) {
                hashtagCloud.addWord(word);
            }
            this.animateCloud();
        }
        else {
            hashtagProgress.setVisibility(View.VISIBLE);
            hashtagCloud.setVisibility(View.GONE);
            // Until results arrive, the cloud stays hidden and the spinner visible.
            hashtagTask = NavigationRouter.statsHashtagsPopular(currentWeek, 0, new WordCloudExchangeListener(this));
            tasks.add(hashtagTask);
        }
    }

    private void initViews() {
        final View actionBar = findViewById(R.id.actionbar);
        ((TextView)actionBar.findViewById(R.id.tv_title)).setText(R.string.chart);
        actionBar.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        final User user = AroundApplication.user();
        // Without a logged-in user the error is logged and the screen closes without setting up
        // views, so update never runs.
        if (user == null) {
            Analytics.sendGaError("User is null !!!");
            finish();
        }
        else {
            userStartDate = Calendar.getInstance();
            userStartDate.setTime(user.getCreateTime());
            this.tvDate = (TextView)findViewById(R.id.tv_date);
            this.currentWeek = DateUtil.getCurrentWeek();
            tvDate.setText(DateUtil.toWeekString(this.currentWeek));
            prevDateView = this.findViewById(R.id.tv_date_prev);
            nextDateView = this.findViewById(R.id.tv_date_next);
            emotionProgress = this.findViewById(R.id.emotion_progress);
            emotionBody = (ViewGroup)this.findViewById(R.id.ll_emotion_body);
            emotionMoreLayout = this.findViewById(R.id.rl_emotion_more);
            emotionMoreIcon = (TextView)emotionMoreLayout.findViewById(R.id.tv_emotion_more_icon);
            emotionMoreText = (TextView)emotionMoreLayout.findViewById(R.id.tv_emotion_more_text);
            emotionMoreLayout.setEnabled(false);
            emotionMoreLayout.setOnClickListener(new ChartActivityClickListener(this));
            prevDateView.setOnClickListener(new ChartPrevWeekClickListener(this));
            // The screen opens on the current week, and the next-week button starts disabled.
            nextDateView.setEnabled(false);
            nextDateView.setOnClickListener(new NextWeekClickListener(this));
            double screenRatio = AroundApplication.getInstance().getScreenRatio();

            hashtagCloud = (CloudView)findViewById(R.id.cv_hashtags_popular);
            hashtagCloud.setListener(this);
            hashtagCloud.setPressedColor(getResources().getColor(R.color.chart_cloud_text_pressed_color));
            hashtagCloud.setVisibility(View.GONE);
            hashtagProgress = findViewById(R.id.hashtags_popular_progress);
            hashtagProgress.setVisibility(View.VISIBLE);
            // Largest word weight grows with the screen ratio: a ratio of 1.5 gives 63.
            hashtagCloud.getCloud().setMaxWeight(42.0 * screenRatio);

            hashtagCloud.setOpacity(true);
            hashtagCloud.initColor(255, 156, 0);
            findViewById(R.id.ll_hashtags_popular_info).setOnClickListener(new HashtagInfoClickListener(this));
            // Loading starts only after every view the loaders touch has been assigned.
            this.update();
            final SwipeBackLayout swipeBackLayout = (SwipeBackLayout)findViewById(R.id.swipe_back_layout);
            swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);
            swipeBackLayout.setScrollChild(findViewById(R.id.sv_chart));
        }
    }

    /**
     * Shows the rows after the fourth. If they were inflated before, they are just made visible;
     * otherwise rows for entries 4 onward are inflated here without the bar animation used in
     * showEmotions. With four stats or fewer it only disables the button.
     */
    final void expandEmotions() {
        if (emotionStats != null && emotionStats.size() > 4) {
            final int childCount = emotionBody.getChildCount();
            if (childCount > 4) {
                for (int i = 4; i < childCount; ++i) {
                    emotionBody.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            else {
                final int maxBarWidth = (int)(getResources().getDimensionPixelOffset(R.dimen.emotion_chart_max_width) * AroundApplication.getInstance().getScreenRatio());
                final int maxCount = emotionStats.get(0).getCount();
                for (int j = 4, size = emotionStats.size(); j < size; ++j) {
                    final EmotionCount emotionCount = emotionStats.get(j);
                    final View row = LayoutInflater.from(this).inflate(R.layout.emotion_chart_item, emotionBody, false);
                    CommonUtils.adjustLayoutAll(row, AroundApplication.getInstance().getScreenRatio());
                    ((TextView)row.findViewById(R.id.tv_count)).setText(String.format("%,d", emotionCount.getCount()));
                    final EmotionEmoticonTextView emotionEmoticonTextView = (EmotionEmoticonTextView)row.findViewById(R.id.tv_icon);
                    emotionEmoticonTextView.setEmoticon(emotionCount.getEmotion().getEmoticon());
                    ((TextView)row.findViewById(R.id.tv_name)).setText(emotionCount.getEmotion().getName());
                    final int rowCount = emotionCount.getCount();
                    int barWidth;
                    // The product is taken in long so a large count times the width cannot
                    // overflow int before the division.
                    if (rowCount > 0) {
                        // The first entry sets the scale, so with maxBarWidth = 600 and a first count
                        // of 250 a count of 50 gives 120 px.
                        barWidth = (int)((long)rowCount * maxBarWidth / maxCount);
                    }
                    else {
                        barWidth = 0;
                        // A zero count gets no bar and a disabled emoticon.
                        emotionEmoticonTextView.setEnabled(false);
                    }
                    // The width is written into the layout params before addView, so the first
                    // layout uses it.
                    row.findViewById(R.id.iv_graph).getLayoutParams().width = barWidth;
                    emotionBody.addView(row);
                }
            }
            emotionBody.requestLayout();
            emotionMoreIcon.setText(R.string.fa_caret_up);
            emotionMoreText.setText(R.string.chart_emotion_fold);
            emotionExpanded = false;
        }
        else {
            emotionMoreLayout.setEnabled(false);
        }
    }

    /**
     * Restarts the cloud's entrance: any running animation is cancelled, the spinner hidden, and
     * the cloud grown from invisible and zero scale to full over 600 ms. OvershootInterpolator
     * makes it briefly pass full size before settling.
     */
    final void animateCloud() {
        if (cloudAnimator != null && cloudAnimator.isRunning()) {
            cloudAnimator.cancel();
        }
        hashtagProgress.setVisibility(View.INVISIBLE);
        hashtagCloud.setVisibility(View.VISIBLE);
        hashtagCloud.refresh();
        hashtagCloud.setAlpha(0.0f);
        hashtagCloud.setScaleX(0.0f);
        hashtagCloud.setScaleY(0.0f);
        (cloudAnimator = ObjectAnimator.ofPropertyValuesHolder(hashtagCloud, PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f)).setDuration(600L)).setInterpolator(new OvershootInterpolator());
        cloudAnimator.addListener(new ChartResetAnimatorListener(this));

        cloudAnimator.start();
    }

    /**
     * Rebuilds the chart from the list, inflating at most four rows; a null or empty list leaves
     * it blank with the button disabled. Six entries give four rows and an enabled more button.
     */
    final void showEmotions(final ArrayList<EmotionCount> list) {
        emotionBody.removeAllViews();
        emotionStats = null;
        emotionMoreLayout.setEnabled(false);
        emotionExpanded = false;
        emotionStats = list;
        if (emotionStats != null && !emotionStats.isEmpty()) {
            final int chartDuration = getResources().getInteger(R.integer.chart_duration);
            final int maxBarWidth = (int)(getResources().getDimensionPixelOffset(R.dimen.emotion_chart_max_width) * AroundApplication.getInstance().getScreenRatio());
            // The first entry is taken as the scale for every bar width and animation duration.
            final int maxCount = emotionStats.get(0).getCount();

            int childCount = 0;
            for (final EmotionCount emotionCount : emotionStats) {
                final View row = LayoutInflater.from(this).inflate(R.layout.emotion_chart_item, emotionBody, false);
                CommonUtils.adjustLayoutAll(row, AroundApplication.getInstance().getScreenRatio());
                ((TextView)row.findViewById(R.id.tv_count)).setText(String.format("%,d", emotionCount.getCount()));
                final EmotionEmoticonTextView emotionEmoticonTextView = (EmotionEmoticonTextView)row.findViewById(R.id.tv_icon);
                emotionEmoticonTextView.setEmoticon(emotionCount.getEmotion().getEmoticon());
                ((TextView)row.findViewById(R.id.tv_name)).setText(emotionCount.getEmotion().getName());
                final int rowCount = emotionCount.getCount();
                int barWidth;
                if (rowCount > 0) {
                    barWidth = (int)((long)rowCount * maxBarWidth / maxCount);
                }
                else {
                    barWidth = 0;
                    emotionEmoticonTextView.setEnabled(false);
                }
                final View graphView = row.findViewById(R.id.iv_graph);
                graphView.getLayoutParams().width = barWidth;
                emotionBody.addView(row);
                // Bar animation length is proportional to the count: with chartDuration 1000, a
                // first count of 250 and a count of 50, it lasts 200 ms. The bar is hidden here
                // and handed with its animation to a ChartRunnable posted to run later on the UI
                // thread, after the row is added.
                if (barWidth > 0) {
                    final Animation barAnimation = AnimationUtils.loadAnimation(this, R.anim.chart);
                    barAnimation.setDuration(rowCount * chartDuration / maxCount);
                    graphView.setVisibility(View.INVISIBLE);
                    graphView.post(new ChartRunnable(this, graphView, barAnimation));
                }
                // Stops after the fourth row; the rest wait for expandEmotions.
                if (++childCount >= 4) {
                    break;
                }
            }
            emotionBody.requestLayout();
            // Only more than four entries enable the more button.
            if (emotionStats.size() > 4) {
                emotionMoreLayout.setEnabled(true);
                emotionExpanded = true;
            }
        }
    }
}
