/*
 * Shows thumbnails of the stored backgrounds in a four-column grid that slides in from the bottom.
 * A tap on an item returns its index through BackgroundChoiceItemClickListener, and a tap on the
 * top area closes the screen through BackgroundChoiceCloseListener. The backgrounds come from
 * AroundApplication, and each thumbnail path is derived from its file path. With no backgrounds,
 * the screen closes without a result.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.model.FileInfo;
import com.privibex.app.around.ui.adapter.ThumbnailAdapter;
import com.privibex.app.around.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class BackgroundChoiceActivity extends BaseActivity
{
    ThumbnailAdapter adapter;

    private void setupViews()
    {
        findViewById(R.id.rl_top).setOnClickListener(new BackgroundChoiceCloseListener(this));
        GridView thumbnailGrid = (GridView) findViewById(R.id.gv_thumbnail);
        int thumbnailPadding = (int)getResources().getDimension(R.dimen.thumbnail_grid_padding);
        // Splits the padded screen width into four columns, e.g. (1080 - 2 * 24) / 4 = 258 pixels.
        int itemSize = (int)(Math.floor(AroundApplication.getInstance().getScreenWidth() - (thumbnailPadding * 2)) / 4);
        thumbnailGrid.setColumnWidth(itemSize);
        adapter = new ThumbnailAdapter(this, itemSize);
        thumbnailGrid.setAdapter(adapter);
        thumbnailGrid.setOnItemClickListener(new BackgroundChoiceItemClickListener(this));

        ArrayList<String> bgList = new ArrayList<>();
        ArrayList<FileInfo> bg = AroundApplication.getInstance().getBgList();
        if((bg == null || bg.isEmpty()))
        {
            // Nothing to choose from, so the screen closes without setting a result.
            finish();
        }
        else
        {
            for(FileInfo file : bg)
            {
                if (file != null)
                {
                    String path = file.getPath();
                    // Drops the last four characters, expected to be the extension, and appends
                    // the suffix, e.g. "/bg/a.png" becomes "/bg/a_thumbnail.jpg".
                    bgList.add(path.substring(0, path.length() - 4) + "_thumbnail.jpg");
                }
            }
            // Reversed so the last background is shown first; the item click listener maps
            // positions back.
            Collections.reverse(bgList);
            adapter.setBgList(bgList);
            ((SwipeBackLayout)findViewById(R.id.swipe_back_layout)).setDragEdge(SwipeBackLayout.DragEdge.TOP);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);

        setContentView(R.layout.activity_thumbnail_choice);
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(this);
    }
}
