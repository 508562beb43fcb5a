/*
 * Shows the user's current and cumulative empathy points above a line chart that compares this
 * week's counts with last week's. onCreate runs setupViews, which configures the chart and then
 * calls showEmpathyPoints, which ends in loadStats. loadStats draws straight from statsCache when
 * the week is cached. Otherwise it hides the chart, shows a progress view and starts a
 * statsCherriesGain request whose result goes to a CherryExchangeListener holding this activity.
 * drawChart turns one WeeklyCount into two datasets over seven weekday labels.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.WeeklyCount;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.DateUtil;
import com.github.mikephil.charting.charts.LineChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import javax.inject.Inject;

public class CherryActivity extends BaseActivity {

    /**
     * Both colours are read from resources in setupViews before any chart is drawn, and drawChart
     * uses them for line and circle colours.
     */
    private int lastWeekColor;
    private int thisWeekColor;

    // View
    View progressView;
    LineChart chart;
    /**
     * Stays null when the font asset fails to load, which is why every typeface use below checks
     * for null first.
     */
    Typeface typeface;

    // Data

    Calendar currentWeek;

    /**
     * Holds WeeklyCount results keyed by the week's start time in milliseconds; a hit lets
     * loadStats skip the network and the progress view entirely.
     */
    Hashtable<Long, WeeklyCount> statsCache = new Hashtable<>();

    @Inject
    AppRestarter appRestarter;

    /**
     * Plays the exit animation that pairs with the entry animation set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);

        // Injection has to come before the user check, because appRestarter is used there.
        activityComponent().inject(this);

        setContentView(R.layout.activity_cherry);

        // With no user, the method reports the error and restarts, returning before setupViews, so
        // chart, progressView and currentWeek stay unset.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            appRestarter.restart();
            return;
        }
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    /**
     * Cancels and clears any earlier load before starting another, so at most one stats request
     * from this method is pending at a time.
     */
    private void loadStats() {
        chart.clearAnimation();

        TaskHandle.cancel(loadTask);
        loadTask = null;

        // Cache hits redraw at once, and the chart's current visibility is left unchanged.
        if (statsCache.containsKey(currentWeek.getTimeInMillis())) {
            drawChart(statsCache.get(currentWeek.getTimeInMillis()));
            return;
        }

        // While the request is pending the chart is hidden and the progress indicator is shown in
        // its place.
        chart.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);

        // The request is also added to the inherited tasks list, besides being kept in loadTask
        // for later cancellation.
        loadTask = NavigationRouter.statsCherriesGain(currentWeek, 0, new CherryExchangeListener(this));
        tasks.add(loadTask);
    }

    /**
     * Seven labels starting on Sunday; index i of each week's count list is drawn above label i.
     */
    private ArrayList<String> weekdayLabels() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Sun");
        labels.add("Mon");
        labels.add("Tue");
        labels.add("Wed");
        labels.add("Thu");
        labels.add("Fri");
        labels.add("Sat");
        return labels;
    }

    private void setupViews() {
        View actionbar = findViewById(R.id.actionbar);

        ((TextView) actionbar.findViewById(R.id.tv_title)).setText(R.string.cherry);
        actionbar.findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);
        swipeBackLayout.setScrollChild(findViewById(R.id.sv_cherry));

        // Must be set before showEmpathyPoints runs at the end of this method, because loadStats
        // uses it as the cache key and request argument.
        currentWeek = DateUtil.getCurrentWeek();
        lastWeekColor = getResources().getColor(R.color.emoticon_selected_text_color);
        thisWeekColor = getResources().getColor(R.color.emoticon_count_graph_color);
        progressView = findViewById(R.id.cherry_chart_progress);
        // A failed font load is swallowed and the default typeface is used instead.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/NanumBarunGothic.otf");
        } catch (Exception e) {
        }

        chart = (LineChart) findViewById(R.id.cherry_chart);

        // With touch and highlighting off, the chart is display-only.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDescription("");
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();

        xAxis.setTextColor(getResources().getColor(R.color.gray));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (typeface != null) {
            xAxis.setTypeface(typeface);
        }
        // A skip count of 0 draws every weekday label instead of letting the axis thin them out.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxisValueFormatter decimalValueFormatter = new DecimalValueFormatter();
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(getResources().getColor(R.color.gray));
        if (typeface != null) {
            yAxis.setTypeface(typeface);
        }
        yAxis.setValueFormatter(decimalValueFormatter);
        yAxis.mDecimals = 10;
        // Starting value only; drawChart replaces it once the maximum count is known.
        yAxis.setLabelCount(4, true);
        yAxis.setDrawGridLines(false);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend legend = chart.getLegend();
        if(typeface != null) {
            legend.setTypeface(typeface);
        }
        legend.setTextColor(getResources().getColor(R.color.gray));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        showEmpathyPoints();
    }

    private TaskHandle loadTask;

    /**
     * Finishes the activity when there is no user. A null point value is shown as 0, and values
     * use grouped digits, so 12345 appears as "12,345" in an English locale.
     */
    private void showEmpathyPoints() {
        User user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("User is null !!!");
            finish();
            return;
        }

        long empathyPoints = 0;
        long cEmpathyPoints = 0;

        if(user.getEmpathyPoint() != null) {
            empathyPoints = user.getEmpathyPoint();
        }

        if (user.getCumulativeEmpathyPoint() != null) {
            cEmpathyPoints = user.getCumulativeEmpathyPoint();
        }

       ((TextView) findViewById(R.id.tv_current_ep)).setText(String.format(Locale.getDefault(), "%,d", empathyPoints));
       ((TextView) findViewById(R.id.tv_ep)).setText(String.format(Locale.getDefault(), "%,d", cEmpathyPoints));

        loadStats();
    }

    /**
     * A null WeeklyCount is ignored. A null week list gives an empty dataset, and maxCount tracks
     * the largest value across both weeks for the Y-axis labels.
     */
    final void drawChart(WeeklyCount stats) {
        if(stats == null) return;

        ArrayList<Entry> thisWeekRes = new ArrayList<Entry>();
        int maxCount = 0;

        // Now this week
        ArrayList<Integer> currentWeek = stats.getThisWeek();

        if(currentWeek != null) {
            for (int i = 0; i < currentWeek.size(); i++) {
                int value = currentWeek.get(i);
                // The Entry constructor here takes the count as the Y value and the weekday index
                // as the X index.
                thisWeekRes.add(new Entry(value, i));
                maxCount = Math.max(maxCount, value);
            }
        }

        LineDataSet thisWeekSet = new LineDataSet(thisWeekRes, getString(R.string.this_week));

        if (typeface != null) {
            thisWeekSet.setValueTypeface(typeface);
        }
        thisWeekSet.setHighlightEnabled(false);
        thisWeekSet.setValueTextColor(getResources().getColor(R.color.gray));
        thisWeekSet.setLineWidth(2.5f);
        thisWeekSet.setCircleSize(4.5f);
        thisWeekSet.setHighLightColor(getResources().getColor(R.color.gray));
        thisWeekSet.setColor(thisWeekColor);
        thisWeekSet.setCircleColor(thisWeekColor);
        thisWeekSet.setDrawValues(false);

        // LastWeek
        ArrayList<Entry> lastWeekRes = new ArrayList<Entry>();
        ArrayList<Integer> lastWeek = stats.getLastWeek();

        if(lastWeek != null) {
            for (int i = 0; i < lastWeek.size(); i++) {
                int value = lastWeek.get(i);
                lastWeekRes.add(new Entry(value, i));
                maxCount = Math.max(maxCount, value);
            }
        }

        LineDataSet lastWeekSet = new LineDataSet(lastWeekRes, getString(R.string.last_week));

        if (typeface != null) {
            lastWeekSet.setValueTypeface(typeface);
        }

        lastWeekSet.setHighlightEnabled(false);
        lastWeekSet.setValueTextColor(getResources().getColor(R.color.gray));
        lastWeekSet.setLineWidth(2.5f);
        lastWeekSet.setCircleSize(4.5f);
        lastWeekSet.setHighLightColor(getResources().getColor(R.color.gray));
        lastWeekSet.setColor(lastWeekColor);
        lastWeekSet.setCircleColor(lastWeekColor);
        lastWeekSet.setDrawValues(false);

        YAxis y = chart.getAxisLeft();
        // Forces one label per whole number up to five labels: maxCount 2 gives 3 labels (0, 1,
        // 2), maxCount 0 gives 1, and maxCount 9 is capped at 5.
        y.setLabelCount(Math.min(5, maxCount + 1), true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // Last week is added first, so the legend lists it before this week.
        dataSets.add(lastWeekSet);
        dataSets.add(thisWeekSet);

        LineData data = new LineData(weekdayLabels(), dataSets);
        chart.setData(data);
        // The 750 ms horizontal animation replays on every draw, cache hits included.
        chart.animateX(750);
    }

    /**
     * Y-axis formatter that rounds to the nearest whole number and groups digits, so 1234.6
     * becomes "1,235".
     */
    public class DecimalValueFormatter implements YAxisValueFormatter {

        private DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");

        @Override
        public String getFormattedValue(float value, YAxis axis) {
            return decimalFormat.format(Math.round(value));
        }

    }


}
