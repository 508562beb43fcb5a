/*
 * Lets the user edit the search distance and the age range through two MultiSlider controls.
 * onCreate injects dependencies, sets the layout, and then calls setUpViews, which reads the
 * application user, corrects the stored birth year and age bounds where they break the limits
 * (setting modified when it does), and wires the slider listeners. When modified is set, finish
 * sends a ResetCardsEvent and pushes a MatchingCondition to the repository before closing, then
 * replaces the application user with the returned entity. The three notice dialogs are built in
 * onCreate after the views are set up.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ResetCardsEvent;
import com.privibex.app.around.model.MatchingCondition;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

import io.apptik.widget.MultiSlider;

import java.util.Calendar;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 주변환경검색설정
 */

public class SearchEnvironmentSettingActivity extends BaseActivity implements Named {
    /**
     * Used only in finish, to send the changed matching condition to the server.
     */
    @Inject ArticleRepository userRepository;
    @Inject EventBus eventBus;
    User user;
    TextView distanceText;
    TextView youngAgeText;
    TextView oldAgeText;
    /**
     * Ages shown on the sliders; the user object stores the bounds as birth years, so setUpViews
     * converts between the two through age and the user's birth year.
     */
    int age;
    int youngYear;
    int oldYear;
    int youngAgeLimit;
    int searchOldAgeLimit;

    /**
     * Marks that stored values differ from what was loaded; finish saves only when it is true.
     */
    boolean modified = false;
    String distanceUnit;
    @Inject AppRestarter sessionGuard;

    MessageDialog minAgeDialog;
    MessageDialog maxAgeDialog;
    MessageDialog minRangeDialog;

    private void setUpViews() {

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.search_setting_title);

        View closeButton = findViewById(R.id.left);
        closeButton.setOnClickListener(new FinishClickListener(this));

        //사용자거리 SeekBar 처리
        MultiSlider distance = (MultiSlider) findViewById(R.id.sb_distance);
        distanceText = (TextView) findViewById(R.id.tv_distance);

        // With no logged-in user the app is restarted and the age fields stay unset, because
        // setUpViews returns before it reaches them.
        user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            sessionGuard.restart();
            return;
        }

        distance.getThumb(0).setValue(user.getDistance());
        // Any value at or above the max_distance resource shows the "all" label instead of a
        // number.
        if (user.getDistance() >= getResources().getInteger(R.integer.max_distance)) {
            distanceText.setText(getString(R.string.distance_all));
        } else {
            // "%,d" adds grouping separators, e.g. 1500 becomes "1,500" followed by the unit;
            // distanceUnit must already be read, which onCreate does before calling setUpViews.
            String dist = String.format("%,d%s", user.getDistance(), distanceUnit);
            distanceText.setText(dist);
        }

        distance.setOnThumbValueChangeListener(new DistanceSliderListener(this));

        //연령대 SeekBar 처리
        youngAgeLimit = getResources().getInteger(R.integer.young_age);
        searchOldAgeLimit = getResources().getInteger(R.integer.search_old_age);
        MultiSlider age = (MultiSlider) findViewById(R.id.sb_age);
        youngAgeText = (TextView) findViewById(R.id.tv_yong_age);
        oldAgeText = (TextView) findViewById(R.id.tv_old_age);

        // Counts the birth year as age one: birth year B in year Y gives Y - B + 1.
        this.age = Calendar.getInstance().get(Calendar.YEAR) - user.getBirth() + 1;
        if (this.age < youngAgeLimit) {     //나이가 최소연령제한 미만이면 출생연도를 보정
            modified = true;
            // Moves the birth year earlier by the shortfall so the age reaches the limit: with a
            // limit of 20 and an age of 18, the birth year goes back 2 years.
            user.setBirth(user.getBirth() - (youngAgeLimit - this.age));
            this.age = youngAgeLimit;
        }

        // The young bound is stored as a birth year, so its age is the user's age minus the year
        // difference: age 30 and a stored young year of birth + 5 give 25.
        youngYear = this.age - (user.getYoungYear() - user.getBirth());
        if (youngYear < youngAgeLimit) {       //계산된 연령이 최소연령제한 미만일경우는 target값을 최소 연령제한 적용
            modified = true;
            // Subtracting the shortfall makes the stored birth year earlier, i.e. older: a young
            // age of 18 against a limit of 20 moves it back 2 years, giving exactly 20.
            user.setYoungYear(user.getYoungYear() - (youngAgeLimit - youngYear));
            youngYear = youngAgeLimit;
        }

        // The old bound works the other way: age 30 and a stored old year of birth - 10 give 40.
        oldYear = this.age + (user.getBirth() - user.getOldYear());
        // Keeps at least five years between the bounds: with young 25 and old 28, old becomes 30
        // and is stored back as birth - (30 - age).
        if (oldYear - 5 < youngYear) {          //계산된 oldYear과 youngYear 를 5살이하로 떨어지나 방지
            oldYear = youngYear + 5;
            user.setOldYear(user.getBirth() - (oldYear - this.age));
            modified = true;
        }

        youngAgeText.setText(String.valueOf(youngYear));

        // Clamps only the shown value to search_old_age and adds "+"; the stored old year and
        // modified are left as they are.
        if (oldYear >= searchOldAgeLimit) {
            oldYear = searchOldAgeLimit;
            oldAgeText.setText(String.format("%d%s", oldYear, "+"));
        } else {
            oldAgeText.setText(String.valueOf(oldYear));
        }

        // Thumb 0 carries the young bound and thumb 1 the old bound.
        age.getThumb(0).setValue(youngYear);
        age.getThumb(1).setValue(oldYear);
        age.setOnThumbValueChangeListener(new SearchSliderListener(this, age));
    }

    @Override
    public void finish() {
        // When nothing changed, the screen just closes without a server request.
        if (modified) {
            User currentUser = AroundApplication.user();
            if (currentUser == null) {
                Analytics.sendGaError("user null !!!");
                sessionGuard.restart();
                return;
            }
            // Cards are reset before the save is even sent; the request then runs asynchronously
            // while the screen finishes.
            eventBus.send(new ResetCardsEvent());

            //검색 조건만 포함된 유저객체 갱신
            MatchingCondition uc = new MatchingCondition(currentUser);
            uc.setUid(AroundApplication.uniqueId());
            uc.setDistance(currentUser.getDistance());
            uc.setYoungYear(currentUser.getYoungYear());
            uc.setOldYear(currentUser.getOldYear());
            // Runs on the io scheduler and handles the result on the main thread; the returned
            // entity replaces the application user only when a user is still logged in, and errors
            // are ignored.
            userRepository.updateUser(uc).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (AroundApplication.user() != null && entity != null) {
                            AroundApplication.setUser(entity);
                        }
                    }, e -> {
                        // do nothing
                    });
        }
        super.finish();
        overridePendingTransition(R.anim.right_end_in, R.anim.right_end_out);
    }

    @Override
    public String getName() {

        return ScreenName.SearchEnvironmentSetting.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in transition, paired with the end transition in finish.
        overridePendingTransition(R.anim.right_start_in, R.anim.right_start_out);
        // Injection must come before setUpViews, which may call sessionGuard.
        activityComponent().inject(this);
        setContentView(R.layout.activity_search_setting);

        // Read before setUpViews, which formats the distance label with it.
        distanceUnit = getString(R.string.distance_desc);
        setUpViews();
        AroundApplication.getInstance().adjustLayoutAll(this);

        // 팝업 메시지 생성
        minAgeDialog = new MessageDialog(this);
        minAgeDialog.setTitle(R.string.notification);
        minAgeDialog.setMessage(R.string.warning_min_age);
        minAgeDialog.setPositiveButton(R.string.confirm);

        maxAgeDialog = new MessageDialog(this);
        maxAgeDialog.setTitle(R.string.notification);
        maxAgeDialog.setMessage(R.string.warning_max_age);
        maxAgeDialog.setPositiveButton(R.string.confirm);

        minRangeDialog = new MessageDialog(this);
        minRangeDialog.setTitle(R.string.notification);
        minRangeDialog.setMessage(R.string.warning_min_range);
        minRangeDialog.setPositiveButton(R.string.confirm);

        AppUtils.onAction(ActionPreference.ShowAction.SEARCH_ENVIRONMENT_SETTING.actionName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, so each return to this screen is reported again.
        Analytics.sendGaScreen(this.getName());
    }
}
