/*
 * Handles the background-choice button of the article writer. If the draft already carries user
 * pictures or music, it shows an explanatory dialog and does not open the picker. Otherwise it
 * starts BackgroundChoiceActivity for a result, but only when the application holds a non-empty
 * background list. The click is logged as the background action in every case.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.util.app.AppUtils;

class BackgroundChoiceClickListener implements View.OnClickListener
{
    final ArticleWriteActivity activity;

    BackgroundChoiceClickListener(ArticleWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String message;
        boolean isExcludedMessage = false;
        // && binds tighter than ||, so this holds when an edited draft already has pictures or
        // when newly selected images exist; draft may be null in the second case.
        if (activity.draft != null && activity.draft.isEditing && activity.draft.prePictureSize > 0 || (activity.images != null && !activity.images.isEmpty()))
        {
            isExcludedMessage = true;
            message = activity.getString(R.string.exist_user_image);
        } else if (activity.draft != null && activity.draft.isEditing && activity.draft.preMusicSize > 0 || (activity.music != null))
        {
            isExcludedMessage = true;
            message = activity.getString(R.string.exist_user_music);
        } else
        {
            message = null;
        }
        if (isExcludedMessage)
        {// 사진과 배경이미지 동시 첨부 불가 알림 팝업
            activity.alertDialog = new MessageDialog(activity);
            activity.alertDialog.setTitle(R.string.choice_bg_title);
            activity.alertDialog.setMessage(message);
            activity.alertDialog.setPositiveButton(R.string.confirm);
            activity.alertDialog.show();
        } else if (AroundApplication.getInstance().getBgList() != null && AroundApplication.getInstance().getBgList().size() > 0)
        {
            Intent intent = new Intent(activity, BackgroundChoiceActivity.class);
            // The result comes back under the ordinal of ThumbnailChoiceActivity, so the
            // activity's result handling must match that same ordinal.
            activity.startActivityForResult(intent, AroundConfig.ActivityName.ThumbnailChoiceActivity.ordinal());
        }
        AppUtils.onAction(ActionPreference.ClickAction.ClickWriteViewAction.BACKGROUND.actionName);
    }
}
