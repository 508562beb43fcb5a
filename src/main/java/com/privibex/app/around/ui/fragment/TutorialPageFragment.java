/*
 * Shows one tutorial page. newInstance packs an icon resource, a big-title flag, a title, a
 * subtitle and a description into the arguments, and onCreate unpacks them into fields. After the
 * views are bound in onCreateView, onViewCreated copies those fields into the views through
 * bindContent and then calls the application's adjustLayoutAll on the page.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseFragment;

public class TutorialPageFragment extends BaseFragment {
    /**
     * The big-title flag is stored under this key.
     */
    private static final String ARGUMENT_AROUND_TYPE = "TutorialFragment:Type";
    private static final String ARGUMENT_ICON = "TutorialFragment:Icon";
    private static final String ARGUMENT_TITLE = "TutorialFragment:Title";
    private static final String ARGUMENT_SUBTITLE = "TutorialFragment:SubTitle";
    private static final String ARGUMENT_DESC = "TutorialFragment:Desc";

    private Unbinder unbinder;

    /**
     * 0, the value when the argument is missing, means no icon is set and the image view keeps its
     * layout default.
     */
    private int iconResId;
    private boolean bigTitleMode;
    private String title;
    private String subtitle;
    private String description;

    /**
     * These views are bound in onCreateView and used only after that, so bindContent must not run
     * before the view exists.
     */
    @BindView(R.id.iv_icon) ImageView mIcon;
    @BindView(R.id.tv_title) TextView mTitleView;
    @BindView(R.id.tv_subtitle) TextView mSubtitleView;
    @BindView(R.id.tv_desc) TextView mDescView;
    @BindView(R.id.tv_title_big) TextView mBigTitleView;

    /**
     * Each piece of content is applied only if present. A null title leaves both title views as
     * the layout defines them, and a null description leaves the description text untouched.
     */
    private void bindContent() {
        if (iconResId != 0) {
            mIcon.setImageResource(iconResId);
        }

        if (title != null) {
            // Exactly one title view is shown. For example, bigTitleMode true with title "Welcome"
            // hides mTitleView and puts "Welcome" in mBigTitleView.
            if (bigTitleMode) {
                mTitleView.setVisibility(View.GONE);
                mBigTitleView.setVisibility(View.VISIBLE);
                mBigTitleView.setText(title);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mBigTitleView.setVisibility(View.GONE);
                mTitleView.setText(title);
            }
        }

        // Unlike title and description, a missing subtitle actively hides its view.
        if (subtitle != null) {
            mSubtitleView.setVisibility(View.VISIBLE);
            mSubtitleView.setText(subtitle);
        } else {
            mSubtitleView.setVisibility(View.GONE);
        }

        if (description != null) {
            mDescView.setText(description);
        }
    }

    public static TutorialPageFragment newInstance(int iconResId, boolean bigTitleMode,
                                                   String title, String subtitle, String desc) {
        TutorialPageFragment fragment = new TutorialPageFragment();
        // The bundle is sized for the five values stored below.
        Bundle bundle = new Bundle(5);
        bundle.putInt(ARGUMENT_ICON, iconResId);
        bundle.putBoolean(ARGUMENT_AROUND_TYPE, bigTitleMode);
        bundle.putString(ARGUMENT_TITLE, title);
        bundle.putString(ARGUMENT_SUBTITLE, subtitle);
        bundle.putString(ARGUMENT_DESC, desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            iconResId = bundle.getInt(ARGUMENT_ICON);
            // A missing flag defaults to false, which selects the normal title view. String fields
            // left unset read back as null.
            bigTitleMode = bundle.getBoolean(ARGUMENT_AROUND_TYPE, false);
            title = bundle.getString(ARGUMENT_TITLE);
            subtitle = bundle.getString(ARGUMENT_SUBTITLE);
            description = bundle.getString(ARGUMENT_DESC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tutorial_page, container, false);
        // The unbinder is kept so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is applied before adjustLayoutAll, so the layout pass runs on views that already
        // hold their text and image.
        bindContent();
        AroundApplication.getInstance().adjustLayoutAll(view);
    }
}
