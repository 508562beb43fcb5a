/*
 * Image-loader callback for the picker that turns a map of folder names to image lists into the
 * folder list and the first image grid. onDataLoaded stores the map on the activity, orders the
 * folder names, builds one FolderItem for each name, and refills both adapters. Thumbnail
 * callbacks are ignored, and a null map leaves the activity unchanged.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.ui.adapter.FolderAdapter;

import app.ui.picker.BaseImageLoader;
import app.ui.picker.ImageLoadListener;
import app.ui.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

class FolderLoadListener implements ImageLoadListener {
    final ImagePickerActivity activity;

    FolderLoadListener(final ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(final Hashtable<String, ArrayList<ImageItem>> imageItemsAll) {
        if (imageItemsAll != null) {
            activity.imagesByFolder = imageItemsAll;

            final ArrayList<String> list = new ArrayList<>(imageItemsAll.keySet());
            // Names are sorted, then ALL is moved to the front and CAMERA to index 1. For example,
            // folders A and B plus both special keys end up ordered ALL, CAMERA, A, B.
            Collections.sort(list);

            if (list.contains(BaseImageLoader.ALL)) {
                list.remove(BaseImageLoader.ALL);
                list.add(0, BaseImageLoader.ALL);
            }

            if (list.contains(BaseImageLoader.CAMERA)) {
                list.remove(BaseImageLoader.CAMERA);
                list.add(1, BaseImageLoader.CAMERA);
            }

            activity.folders = new ArrayList<>();
            for (final String name : list) {
                final FolderAdapter.FolderItem item = new FolderAdapter.FolderItem();
                item.name = name;
                if (activity.imagesByFolder.containsKey(name)) {
                    final ArrayList<ImageItem> ll = activity.imagesByFolder.get(name);
                    // An empty folder still gets an item, but with no cover path and with the
                    // count left at its FolderItem default.
                    if (!ll.isEmpty()) {
                        // The first image in a folder's list becomes its cover.
                        item.coverPath = ll.get(0).data;
                        item.count = ll.size();
                    }
                }
                activity.folders.add(item);
            }

            activity.folderAdapter.clear();
            activity.folderAdapter.addItems(activity.folders);
            activity.imageAdapter.clear();
            // The grid starts with the ALL list. Without an ALL entry the grid stays empty and
            // currentImages keeps its earlier value.
            if (activity.imagesByFolder.containsKey(BaseImageLoader.ALL)) {
                activity.currentImages = activity.imagesByFolder.get(BaseImageLoader.ALL);
                activity.imageAdapter.setItems(activity.currentImages);
            }
        }
    }

    @Override
    public void onThumbnailLoaded(final ImageItem imageItem) {

    }
}
