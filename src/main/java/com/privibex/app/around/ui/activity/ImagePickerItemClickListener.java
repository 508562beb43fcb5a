/*
 * Toggles an image's selection in an ImagePickerActivity when a grid item is tapped, with the
 * selection capped at ten. Tapping an already selected image always deselects it, even at the cap.
 * Tapping a new image at the cap shows a throttled limit message instead. After each change, the
 * adapter receives the updated selection and the complete button shows the count.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.ui.picker.model.ImageItem;

import com.privibex.app.around.R;
import com.privibex.app.around.util.ToastUtil;

import java.util.Locale;

class ImagePickerItemClickListener implements AdapterView.OnItemClickListener {
  final ImagePickerActivity activity;

  ImagePickerItemClickListener(ImagePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Ignores taps whose position lies beyond the current list, or that arrive while currentImages
    // is null.
    if(this.activity.currentImages != null && this.activity.currentImages.size() > position) {
      ImageItem item = this.activity.currentImages.get(position);
      if(this.activity.selectedImages.size() >= 10 && !this.activity.isSelected(item.data)) {
        // selection is full: show the limit message at most once every two seconds
        long now = System.currentTimeMillis();
        // lastTime is when the message was last shown. For example, after a toast at 10000 ms, a
        // tap at 11500 gives 9500 > 10000, which is false, so nothing appears until after 12000.
        if(now - 2000L > this.activity.lastTime) {
          this.activity.lastTime = now;
          ToastUtil.show(String.format(this.activity.getString(R.string.image_max_message), 10));
        }
      } else {
        if(this.activity.isSelected(item.data)) {
          this.activity.deselectImage(item.data);
        } else {
          this.activity.selectedImages.add(item);
        }

        this.activity.imageAdapter.setSelectedItems(this.activity.selectedImages);
        if(this.activity.selectedImages.size() > 0) {
          // For example, three selected images give the complete label followed by "(3)".
          this.activity.completeView.setText(String.format(Locale.getDefault(), "%s(%d)",
              this.activity.getString(R.string.complete), this.activity.selectedImages.size()));
        } else {
          this.activity.completeView.setText(R.string.complete);
        }
      }

    }
  }
}
