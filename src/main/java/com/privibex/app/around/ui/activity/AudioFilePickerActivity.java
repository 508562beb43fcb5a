/*
 * Lists device audio files from MediaStore, newest first, and lets the user pick one. A pick is
 * accepted only after a MediaPlayer can prepare it. Clicking an unavailable item shows a toast
 * with the reason. Clicking an available item starts async preparation under a progress dialog; on
 * success the prepared callback calls finish, which returns FILE_PATH and DURATION as a RESULT_OK
 * intent. Every failure path clears selectedFilePath, so finish then returns no result. A one-time
 * upload warning can be shown on open, controlled by a config flag and a stored preference.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.model.AudioFile;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.ui.adapter.AudioFileAdapter;
import com.privibex.app.around.ui.adapter.callback.ItemClickListener;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.ToastUtil;

import java.util.ArrayList;

public class AudioFilePickerActivity extends BaseActivity implements ItemClickListener
{
    public static final String FILE_PATH = "file_path";
    public static final String DURATION = "duration";

    /**
     * Shown while a file is being prepared; item clicks are ignored while it is visible.
     */
    private MessageDialog progressDialog;
    private MessageDialog uploadWarningDialog;
    /**
     * Start of the current progress dialog, used by its key listener to swallow keys for ten
     * seconds.
     */
    private long progressStartTime;
    /**
     * A non-null value means finish will return this path as the result.
     */
    private String selectedFilePath;
    private long selectedDuration;

    private long minDurationMs;
    private long maxDurationMs;
    private long maxFileSizeBytes;

    /**
     * Not assigned in this class; onCreate calls activityComponent().inject(this) before
     * showUploadWarningDialog reads it.
     */
    AroundPreferences warningPreferences;

    @BindView(R.id.swipe_back_layout) SwipeBackLayout mSwipeBackLayout;
    @BindView(R.id.tv_title) TextView mActionBarTitleView;
    @BindView(R.id.rv_items) RecyclerView mRecyclerView;
    @BindView(R.id.ll_audio_file_empty) View mEmptyView;

    private AudioFileAdapter adapter;
    private MediaPlayer mediaPlayer;

    @OnClick(R.id.ll_bottom_space)
    void clickOnClose()
    {
        finish();
    }

    private void initViews()
    {
        mActionBarTitleView.setText(R.string.audio_file_title);
        mSwipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);
        mSwipeBackLayout.setScrollChild(mRecyclerView);
        adapter = new AudioFileAdapter(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Converts megabytes to bytes; the 1024L factor makes this long arithmetic, e.g. 10 MB
        // becomes 10,485,760 bytes.
        maxFileSizeBytes = AroundApplication.config().getMax_audio_file_size_mb() * (1024L * 1024L);
        // Converts seconds to milliseconds, e.g. 180 becomes 180000.
        maxDurationMs = AroundApplication.config().getVoice_max_duration_sec() * 1000;
        minDurationMs = 3000;
        // For an unavailable item, only the first set flag produces a toast, checked in the order
        // minDuration, maxDuration, maxSize, invalidFormat. If none of these flags is set, nothing
        // is shown.
        adapter.setOnItemClickListener((clickedAdapter, position) -> {
            if(progressDialog == null || !progressDialog.isShowing())
            {
                AudioFile item = ((AudioFileAdapter)clickedAdapter).getItem(position);
                if(item != null)
                {
                    if (!item.available)
                    {
                        if (item.minDuration) {
                            ToastUtil.show(getString(R.string.failed_min_duration_message));
                        } else if (item.maxDuration) {
                            int maxDurationSeconds = AroundApplication.config().getVoice_max_duration_sec();
                            // Passes the limit in whole minutes and in seconds, e.g. 300 seconds
                            // gives 5 and 300.
                            ToastUtil.show(String.format(getString(R.string.failed_max_duration_message), maxDurationSeconds / 60, maxDurationSeconds));
                        } else if (item.maxSize) {
                            ToastUtil.show(String.format(getString(R.string.failed_max_size_message), AroundApplication.config().getMax_audio_file_size_mb()));
                        } else if (item.invalidFormat) {
                            ToastUtil.show(R.string.invalid_audio_file_message);
                        }
                    } else {
                        selectedDuration = item.getDuration();
                        playAudioFile(item.getPath());
                    }
                }
            }
        });

        // Loading must come first so the empty view reflects the loaded items.
        loadAudioFiles();
        updateEmptyView();
    }

    private void loadAudioFiles()
    {
        String[] filePathColumn = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED};
        // Sorted by DATE_MODIFIED descending, so the newest files come first.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, filePathColumn, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

        // A null or empty cursor leaves the adapter untouched, so the empty view stays visible.
        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<AudioFile> audioFiles = new ArrayList<>();

            cursor.moveToFirst();
            // A do-while loop is valid here because the count check guarantees moveToFirst lands
            // on a row.
            do {
                try {
                    AudioFile audioTrack = new AudioFile();
                    audioTrack.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    audioTrack.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    audioTrack.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                    audioTrack.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    audioTrack.setDate(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)));

                    audioFiles.add(audioTrack);
                } catch (IllegalArgumentException iae) {
                    // rows with missing columns are skipped
                }
            } while (cursor.moveToNext());
            cursor.close();

            // The adapter is replaced only when at least one row was read successfully.
            if (!audioFiles.isEmpty()) {
                adapter.setItems(audioFiles);
            }
        }
    }

    private void dismissProgressDialog()
    {
        MessageDialog.dismiss(progressDialog);
    }

    private void showProgressDialog()
    {
        // A new dialog is built only when none is showing, which also resets progressStartTime.
        if(progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(getString(R.string.wait_please));
            progressDialog.setCanceledOnTouchOutside(false);
            progressStartTime = System.currentTimeMillis();
            progressDialog.setOnKeyListener(((dialog, keyCode, event) -> {
                // For the first 10,000 ms every key, including back, is consumed so the dialog
                // cannot be dismissed. After that the key gets default handling.
                if (System.currentTimeMillis() - progressStartTime < 1000 * 10) {
                    return true;
                } else {
                    return false;
                }
            }));
            progressDialog.show();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter itemAdapter, int position)
    {
    }

    @Override
    public void finish()
    {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Set only if the chosen file prepared without error; otherwise the caller receives no
        // result data.
        if (selectedFilePath != null) {
            Intent intent = new Intent();
            intent.putExtra(FILE_PATH, selectedFilePath);
            intent.putExtra(DURATION, selectedDuration);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        // Reverses the slide-in animation used in onCreate.
        overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

    private void showUploadWarningDialog()
    {
        // Both the config flag and the stored preference (default true) must allow the warning.
        if (AroundApplication.config().getUse_added_audio_file_warning()) {
            if (warningPreferences.getAudioFileUploadWarning(true)) {
                uploadWarningDialog = new MessageDialog(this);
                uploadWarningDialog.setTitle(R.string.audio_file_upload_warning_title);
                uploadWarningDialog.setMessage(R.string.audio_file_upload_warning_message);
                uploadWarningDialog.setCheckButton(R.string.not_want_to_see, false);
                uploadWarningDialog.setPositiveButton(R.string.confirm, v -> {
                    MessageDialog.dismiss(uploadWarningDialog);
                    // Ticking the check button stores false, so later openings skip the warning.
                    if (uploadWarningDialog.isChecked()) {
                        warningPreferences.putAudioFileUploadWarning(false);
                    }
                });
                uploadWarningDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);

        // Injection must precede initViews and showUploadWarningDialog, which rely on injected
        // fields.
        activityComponent().inject(this);

        setContentView(R.layout.activity_audio_file_picker);
        ButterKnife.bind(this);
        initViews();

        AroundApplication.getInstance().adjustLayoutAll(this);

        showUploadWarningDialog();
    }

    private void updateEmptyView()
    {
        if (adapter != null && adapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void playAudioFile(String filePath)
    {
        showProgressDialog();
        // The player is created once and reused, so its listeners are registered only once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparing successfully is the acceptance test: the dialog closes and finish returns
            // the selection.
            mediaPlayer.setOnPreparedListener(mp -> {
                dismissProgressDialog();
                finish();
            });
            // Clears the selection so finish returns nothing for a file that cannot be played.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                selectedFilePath = null;
                dismissProgressDialog();
                ToastUtil.show(R.string.invalid_audio_file_message);
                return false;
            });
        }
        try {
            // Assigned before preparation so the prepared callback's finish sees it.
            selectedFilePath = filePath;
            // the player may still hold a previously failed source
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AroundApplication.getInstance(), Uri.parse(filePath));
            // Completes asynchronously; the outcome arrives through the prepared or error
            // listener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            selectedFilePath = null;
            dismissProgressDialog();
            ToastUtil.show(R.string.invalid_audio_file_message);
        }
    }
}
