/*
 * Finishes the picker with RESULT_OK. Each selected image's path is wrapped in an OrderedPath
 * numbered from 1 in list order and sent as an ArrayList under IMAGES.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.picker.model.ImageItem;

import com.privibex.app.around.model.OrderedPath;

import java.util.ArrayList;

class ImagePickerDoneListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerDoneListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // With nothing selected, the result intent has no IMAGES extra but still reports
        // RESULT_OK.
        if (activity.selectedImages.size() > 0) {
            ArrayList<OrderedPath> paths = new ArrayList<>();
            for (int i = 0; i < activity.selectedImages.size(); i++) {
                ImageItem item = activity.selectedImages.get(i);
                // For example, a selection [a, b] yields (a, 1) and (b, 2).
                paths.add(new OrderedPath(item.data, i + 1));
            }
            intent.putExtra(ImagePickerActivity.IMAGES, paths);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
