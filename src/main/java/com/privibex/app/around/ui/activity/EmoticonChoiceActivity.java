/*
 * Lets the user pick an emoticon for the emotion name given in the NAME extra, and finishes
 * immediately when that name is missing or empty. The grid is filled from the emoticons cached on
 * AroundApplication, minus any whose icon is already used by an emotion in the CREATED_LIST extra;
 * with no cache it requests them through loadEmoticons. Picking an item leads to createEmoticon,
 * which shows a wait dialog and sends the icon with selectedName. Request handles go into tasks,
 * and the creation request is also kept in emoticonRequest.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.common.api.NavigationRouter;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.model.Emoticon;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.ui.adapter.EmotionAdapter;
import com.privibex.app.around.ui.base.BaseActivity;

import java.util.ArrayList;

public class EmoticonChoiceActivity extends BaseActivity {

    public static final String NAME = "name";

    public static final String CREATED_LIST = "created_list";

    AppRestarter dataHelper;

    EmotionAdapter adapter;

    TaskHandle emoticonRequest = null;

    private String selectedName;

    private ArrayList<Emotion> createdList;

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.emoticon_choice_title);

        TextView subTitle = (TextView) findViewById(R.id.tv_subtitle);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(R.string.emoticon_choice_subtitle);

        View back = findViewById(R.id.left);
        back.setOnClickListener(new EmoticonChoiceCloseClickListener(this));

        TextView selectedNameText = (TextView) findViewById(R.id.tv_selected_name);
        selectedNameText.setText(selectedName);

        GridView grid = (GridView) findViewById(R.id.gv_emoticon);

        int padding = (int) getResources().getDimension(R.dimen.thumbnail_grid_padding);
        // Five equal columns fill the screen width minus padding on both sides; for a 1080 px
        // screen and 20 px padding each column is (1080 - 40) / 5 = 208 px, and the adapter gets
        // the same width for its items.
        int width = (AroundApplication.getInstance().getScreenWidth() - padding * 2) / 5;
        grid.setColumnWidth(width);
        adapter = new EmotionAdapter(this, R.layout.emotion_emoticon_item, width);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new EmoticonChoiceItemClickListener(this));

        // Cached emoticons are reused without a request; only when the cache is null does
        // loadEmoticons fetch them, with results going to EmoticonChoiceListener.
        if (AroundApplication.getInstance().getEmotionEmoticons() != null) {
            ArrayList<Emoticon> items = excludeCreated(AroundApplication.getInstance().getEmotionEmoticons());
            adapter.setItems(items);
        } else {
            loadEmoticons();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activityComponent().inject(this);
        setContentView(R.layout.activity_emoticon_choice);

        if (getIntent() != null) {
            selectedName = getIntent().getStringExtra(NAME);
            // The extra is cast without checking its element types; if the cast throws, the error
            // is only logged and createdList stays null, so excludeCreated removes nothing.
            try {
                createdList = (ArrayList<Emotion>) getIntent().getSerializableExtra(CREATED_LIST);
            } catch (Exception e) {
                AppLog.w(e.toString());
            }
        }

        // Without a name there is nothing to create, so the screen closes before initViews and its
        // views are never bound.
        if (selectedName == null || selectedName.isEmpty()) {
            finish();
            return;
        }

        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);
    }

    private void loadEmoticons() {
        TaskHandle task = NavigationRouter.emotionEmoticons(0, new EmoticonChoiceListener(this));
        tasks.add(task);
    }

    void createEmoticon(Emoticon emoticon) {
        // The dialog is handed to the exchange listener along with the request, and its dismiss
        // listener is set before show.
        MessageDialog dialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        dialog.setMessage(getString(R.string.wait_please));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new EmoticonChoiceDismissListener(this));
        // Sends the chosen icon with selectedName; the handle is stored both in emoticonRequest
        // and in tasks.
        emoticonRequest = Analytics.emotions(emoticon.icon, selectedName, new EmoticonChoiceExchangeListener(this, dialog));
        tasks.add(emoticonRequest);
        dialog.show();
    }

    // Drops emoticons whose icon is already used by an emotion in the created list.
    final ArrayList<Emoticon> excludeCreated(ArrayList<Emoticon> items) {
        ArrayList<Emoticon> list = new ArrayList<>();
        for (Emoticon item : items) {
            // added becomes true when a match is found, which means the item is skipped; emotions
            // with no emoticon never match, and a null or empty createdList keeps every item. For
            // example icons a, b, c with b already created give a, c.
            boolean added = false;
            if (createdList != null && !createdList.isEmpty()) {
                for (Emotion emotion : createdList) {
                    if (emotion.getEmoticon() != null) {
                        if (emotion.getEmoticon().icon.equals(item.icon)) {
                            added = true;
                            break;
                        }
                    }
                }
            }
            if (!added) {
                list.add(item);
            }
        }
        return list;
    }

    // Keeps items whose version is at least the emoticon widget's version.
    ArrayList<Emoticon> filterByVersion(ArrayList<Emoticon> items) {
        ArrayList<Emoticon> list = new ArrayList<>();
        // Items with a null version are skipped and a null list gives an empty result; with a
        // widget version of 3, items at versions 2, 3, 4 and null leave only 3 and 4.
        int version = 0;
        if (items != null) {
            for (Emoticon item : items) {
                if (item.version == null) {
                    continue;
                }
                version = EmotionEmoticonTextView.getVersion();
                if (item.version >= version) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
