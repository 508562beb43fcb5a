/*
 * Lets the user browse images folder by folder and pick some. onCreate takes an earlier selection
 * from the IMAGES extra, builds the views, and starts an image-only ImageLoader with a
 * FolderLoadListener bound to this activity. Tapping the title bar shows a folder panel, and the
 * two panel animations report to the application's animation state through their listeners.
 * onItemClick hides the panel and switches the grid to the tapped folder. The selection lives in
 * selectedImages, which isSelected and deselectImage search by image path and which is passed to
 * the grid adapter.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import app.image.CommonUtils;
import app.ui.picker.BaseImageLoader;
import app.ui.picker.ImageLoader;

import app.ui.picker.model.ImageItem;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ItemClickListener;
import com.privibex.app.around.ui.adapter.FolderAdapter;
import com.privibex.app.around.ui.adapter.ImagePickerAdapter;
import com.privibex.app.around.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Activity for select images from image folder.
 *
 * @see ItemClickListener
 * @see BaseActivity
 */
public class ImagePickerActivity extends BaseActivity implements ItemClickListener {
    /**
     * Key value of selected image list.
     */
    public static final String IMAGES = "images";

    /**
     * Complete button in action bar.
     */
    TextView completeView;

    /**
     * Top area button in action bar.
     */
    private View titleBar;

    /**
     * Title text view in action bar.
     */
    private TextView titleView;

    /**
     * Folder layout panel.
     */
    View folderPanel;

    /**
     * Scrollable image grid.
     */
    GridView imageGrid;

    /**
     * Folder panel animation when to show panel from title click.
     */
    Animation showAnimation;

    /**
     * Folder panel animation when to hide panel from title click.
     */
    Animation hideAnimation;

    /**
     * Selected image list.
     */
    ArrayList<ImageItem> selectedImages;

    private LinearLayoutManager folderLayoutManager;

    private RecyclerView folderList;

    /**
     * Image folder list.
     *
     * @see FolderAdapter.FolderItem
     */
    ArrayList<FolderAdapter.FolderItem> folders;

    /**
     * Adapter for image folder list.
     *
     * @see FolderAdapter
     */
    FolderAdapter folderAdapter;

    /**
     * Image lists by folder name.
     */
    Hashtable<String, ArrayList<ImageItem>> imagesByFolder;

    /**
     * Image list to display in current selected folder.
     */
    ArrayList<ImageItem> currentImages;

    /**
     * Image list's adapter.
     *
     * @see ImagePickerAdapter
     */
    ImagePickerAdapter imageAdapter;

    long lastTime = 0;

    /**
     * Position of the folder the grid shows. It starts at 0, and onItemClick skips all reloading
     * when the tapped position equals it.
     */
    private int currentFolderIndex = 0;

    /**
     * Created and started in onCreate, then stopped and cleared in finish.
     */
    private ImageLoader mediaLoader;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The null check and reset mean a repeated finish call does not stop the loader twice.
        if (mediaLoader != null) {
            mediaLoader.finish();
            mediaLoader = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open folder panel. In both branches a press made while the
        // application reports an animation in progress is ignored, so the activity is not closed
        // mid-animation.
        if (folderPanel.getVisibility() == View.VISIBLE && !AroundApplication.getInstance().isAnimating()) {
            AroundApplication.getInstance().setAnimationStart();
            folderPanel.startAnimation(hideAnimation);
        } else if (!AroundApplication.getInstance().isAnimating()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_image_picker);
        if (getIntent() != null) {
            // The unchecked cast assumes the caller put an ArrayList of ImageItem under IMAGES.
            Serializable extra = getIntent().getSerializableExtra(ImagePickerActivity.IMAGES);
            if (extra != null) {
                selectedImages = (ArrayList<ImageItem>) extra;
            }
        }
        // With no extra, or no intent, the selection starts empty, so initViews and the adapter
        // always receive a non-null list.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        // Runs after selectedImages is settled, because initViews reads its size for the complete
        // label and hands it to the image adapter.
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);

        FolderLoadListener listener = new FolderLoadListener(this);
        mediaLoader = (ImageLoader) new ImageLoader(this, listener)
                .setMediaType(BaseImageLoader.ImageType.IMAGE)
                .setCreateThumbnail(false);
        // These static labels are set from string resources before start(), so the loader already
        // has them when it runs.
        BaseImageLoader.ALL = getString(R.string.picture_all);
        BaseImageLoader.CAMERA = getString(R.string.camera);
        mediaLoader.start();
    }

    /**
     * Callback method when select folder.
     *
     * @param view     item view
     * @param position item view's position.
     * @see ItemClickListener
     */
    @Override
    public void onItemClick(View view, int position) {
        // The panel is hidden on every folder tap, including a tap on the folder already shown,
        // which then returns without touching the grid.
        AroundApplication.getInstance().setAnimationStart();
        folderPanel.startAnimation(hideAnimation);
        if (position == currentFolderIndex) {
            return;
        }
        // Show the images of the selected folder.
        if (folders != null && folders.size() > position) {
            String folderName = folders.get(position).name;
            titleView.setText(folderName);
            // The grid is cleared first. If imagesByFolder has no entry for the name, the grid
            // stays empty while the title and currentFolderIndex still move to the new folder.
            imageAdapter.clear();
            if (imagesByFolder.containsKey(folderName)) {
                currentImages = imagesByFolder.get(folderName);
                imageAdapter.setItems(currentImages);
            }
            currentFolderIndex = position;
            // Posted to the grid's message queue, so it runs after the current click handling has
            // finished.
            imageGrid.post(new ImagePickerResetRunnable(this));
        }
    }

    /**
     * Initialize all view in activity layout.
     */
    private void initViews() {
        titleBar = findViewById(R.id.ll_actionbar_title);
        titleBar.setOnClickListener(new AnimationStartClickListener(this));
        findViewById(R.id.rl_top).setOnClickListener(new ToggleAnimationClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.picture_all);
        // The title's maximum width is 700 scaled by the screen ratio; for example, a ratio of 1.5
        // gives 1050 px.
        titleView.setMaxWidth((int) (700 * AroundApplication.getInstance().getScreenRatio()));
        findViewById(R.id.left).setOnClickListener(new ImagePickerCloseClickListener(this));
        completeView = (TextView) findViewById(R.id.tv_complete);
        // With a preselection, the label is the complete string followed by the count, e.g. "(3)"
        // for three images; otherwise the layout's own text stays.
        if (selectedImages != null && selectedImages.size() > 0) {
            completeView.setText(String.format(Locale.getDefault(),
                    "%s(%d)", getString(R.string.complete), selectedImages.size()
            ));
        }
        completeView.setOnClickListener(new ImagePickerDoneListener(this));

        folderPanel = findViewById(R.id.ll_folders);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_thumbnail);
        showAnimation.setAnimationListener(new ImagePickerShowListener(this));
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_thumbnail);
        hideAnimation.setAnimationListener(new ImagePickerHideListener(this));

        folderList = (RecyclerView) findViewById(R.id.rv_folders);
        folderList.setHasFixedSize(true);
        folderLayoutManager = new LinearLayoutManager(this);
        folderList.setLayoutManager(folderLayoutManager);
        folderAdapter = new FolderAdapter(this);
        folderList.setAdapter(folderAdapter);

        imageGrid = (GridView) findViewById(R.id.gv_images);
        int columnCount = getResources().getInteger(R.integer.image_picker_column_count);
        int pad = (int) CommonUtils.pxFromDp(getResources().getDimension(R.dimen.image_picker_spacing), this);
        // Column width is the screen width minus the gaps between columns, divided by the column
        // count, with integer division dropping any remainder. For example, width 1080, 3 columns
        // and pad 6 give (1080 − 12) / 3 = 356.
        int itemWidth = (AroundApplication.getInstance().getScreenWidth() - pad * (columnCount - 1)) / columnCount;
        imageAdapter = new ImagePickerAdapter(this, itemWidth);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setSelectedItems(selectedImages);
        imageGrid.setOnItemClickListener(new ImagePickerItemClickListener(this));
    }

    /**
     * Method for determin that selected image or not.
     *
     * @param path image path to determin.
     * @return selected or not.
     */
    final boolean isSelected(String path) {
        // A null path or a null list counts as not selected.
        if (path == null || selectedImages == null) {
            return false;
        }
        // Linear scan comparing the path with each item's data field; the first match wins.
        for (ImageItem item : selectedImages) {
            if (path.equals(item.data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method for remove selected image from selected image list.
     *
     * @param path image path to deselect.
     */
    final void deselectImage(String path) {
        if (path == null || selectedImages == null) {
            return;
        }
        // Only the first item whose data equals the path is removed; later duplicates stay. A path
        // that is not found leaves the list unchanged.
        boolean selected = false;
        int i = 0;
        for (; i < selectedImages.size(); i++) {
            if (path.equals(selectedImages.get(i).data)) {
                selected = true;
                break;
            }
        }
        if (selected) {
            selectedImages.remove(i);
        }
    }
}
