/*
 * Handles the result of a write-article request for a CardContainer. Both outcomes first dismiss
 * the container's progress dialog. On failure it shows an error through AppUtils, with a
 * server-error string as fallback. On success it sends a StoryVisibilityRequest with the new
 * content and story time on the application bus, then, if the top card holds a write-article
 * Article, clears its input and swaps the write form for a completion message.
 */
package com.privibex.app.around.common;

import android.view.View;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.lib.widget.EditTextPlus;

class WriteArticleExchangeListener implements ExchangeListener {

    final CardContainer container;

    WriteArticleExchangeListener(CardContainer container) {
        this.container = container;
    }

    @Override
    public void onFailure(int result, ApiResponse data) {
        MessageDialog.dismiss(container.progressDialog);
        AppUtils.onFailure(data, container.getContext().getString(R.string.invalid_internal_server_error));
    }

    @Override
    public void onSuccess(Object data) {
        MessageDialog.dismiss(container.progressDialog);

        String content = null;
        String myStoryTime = null;

        // If data is not an Article, the request is still sent, with null content and time.
        if (data instanceof Article) {
            Article article = (Article) data;
            content = article.getContent();
            myStoryTime = article.myStoryTime;
        }

        StoryVisibilityRequest e = new StoryVisibilityRequest(false, content, myStoryTime, false);
        AroundApplication.getInstance().bus().send(e);

        // Nothing more to update when there is no top card or its tag is not an Article.
        if (container.topCard == null || !(container.topCard.getTag() instanceof Article)) {
            return;
        }

        Article article = (Article) container.topCard.getTag();
        if (article.infoTypeValue == Article.InfoType.WriteArticle) {
            ((EditTextPlus)container.topCard.findViewById(R.id.et_input)).setText("");

            // 글 등록 object 보이도록 한다.
            container.topCard.findViewById(R.id.ll_completed_body).setVisibility(View.VISIBLE);
            container.topCard.findViewById(R.id.rl_write_body).setVisibility(View.GONE);

            TextView message = container.topCard.findViewById(R.id.tv_completed_message);
            // The template is filled with the title of the article on the top card, not the
            // returned data.
            String text = String.format(container.getContext().getString(R.string.write_article_completed_message), article.getTitle());
            message.setText(text);
        }
    }

}
