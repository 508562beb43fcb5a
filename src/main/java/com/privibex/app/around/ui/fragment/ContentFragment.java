/*
 * Shows one page of article text in a HashtagTextView and keeps that text when the fragment is
 * re-created. The four-argument constructor supplies the listener, the page text, the following
 * text and the first-page flag. onSaveInstanceState writes the three plain values to the Bundle
 * and onCreate reads them back, so they survive when the system rebuilds the fragment through the
 * no-argument constructor. onCreateView then fills the text view from those fields.
 */
package com.privibex.app.around.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.widget.HashtagTextView;
import com.privibex.app.around.ui.base.BaseFragment;

import java.lang.ref.WeakReference;

@SuppressLint("ValidFragment")
public final class ContentFragment extends BaseFragment {
    /**
     * Held weakly so the fragment does not keep the listener alive. It is not written to the
     * Bundle, so after re-creation it is null and the text view gets no listener. If the listener
     * has been collected, get() returns null, and that null is what gets passed on.
     */
    private WeakReference<ArticleClickListener> listenerRef;
    private String content;
    private String nextContent;
    private boolean firstPage = false;

    @SuppressWarnings("unused")
    public ContentFragment() {}

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("ContentFragment:Content");
            nextContent = savedInstanceState.getString("ContentFragment:NextContent");
            firstPage = savedInstanceState.getBoolean("ContentFragment:FirstPage", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_page, container, false);
        HashtagTextView tvContent = (HashtagTextView) view.findViewById(R.id.tv_content);
        // With no content, the page inflates empty and no listener or text is set.
        if (content != null) {
            if (listenerRef != null) {
                tvContent.setListener(listenerRef.get());
            }
            // The two-argument setText is used only when there is following text; otherwise only
            // this page's text is shown.
            if (nextContent != null) {
                tvContent.setText(content, nextContent);
            } else {
                tvContent.setText(content);
            }
        }
        AroundApplication.getInstance().adjustLayoutAll(view);
        // The layout-change listener is added only on the first page and only when the parent is
        // an ArticleDetailFragment.
        if (firstPage && getParentFragment() instanceof ArticleDetailFragment) {
            tvContent.addOnLayoutChangeListener(new ContentLayoutListener(this, tvContent));
        }
        return view;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ContentFragment:Content", content);
        outState.putString("ContentFragment:NextContent", nextContent);
        outState.putBoolean("ContentFragment:FirstPage", firstPage);
    }

    public ContentFragment(ArticleClickListener listener, String content, String nextContent, boolean firstPage) {
        if (listener != null) {
            this.listenerRef = new WeakReference<>(listener);
        }
        this.content = content;
        this.nextContent = nextContent;
        this.firstPage = firstPage;
    }
}
