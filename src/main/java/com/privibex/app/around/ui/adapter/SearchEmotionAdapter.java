/*
 * RecyclerView adapter for emotions with an optional edit mode in which one row at a time is
 * selected: its content slides left to reveal a save button, and an input field fades in.
 * Selection lives on the Emotion objects (the selected flag and selectedView). The fields
 * selectedItem, selectedItemView, inputText and the animators are shared with the click listeners
 * in this package. onBindView restores each row from that state and cancels slides still running
 * on the recycled view. collapseSelectedItem animates the previous row back before a new one takes
 * the selection.
 */
package com.privibex.app.around.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import app.listener.MaxLengthListener;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.EmotionListener;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.lib.widget.EditTextPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchEmotionAdapter extends BaseRecyclerAdapter implements MaxLengthListener {

    public static final int TYPE_FOOTER = 1;
    /**
     * Fixed at construction; EmotionViewHolder also reads it to decide whether a text watcher and
     * length callback are attached.
     */
    boolean editable;
    EmotionListener listener = null;
    Emotion selectedItem = null;
    View selectedItemView = null;
    /**
     * Slide of the newly selected row, started by EmotionItemClickListener and reset to null by
     * AnimatorResetListener when it ends or is cancelled.
     */
    Animator moveAnimator = null;
    Animator contentAnimator = null;
    private Animator hideAnimator = null;
    private View animatingView = null;
    /**
     * Text typed into the selected row's input, kept here so a rebind can restore it;
     * resetContentInput clears it.
     */
    String inputText = null;
    /**
     * Time of the last max-length toast in milliseconds, used to show it at most once per two
     * seconds.
     */
    private long lastToastTime = 0;

    private int layoutResId;

    private ArrayList<Emotion> items = new ArrayList<>();

    public SearchEmotionAdapter(EmotionListener listener) {
        this(false, listener);
    }

    public SearchEmotionAdapter(boolean editable, EmotionListener listener) {
        this.editable = editable;
        this.listener = listener;

        this.layoutResId = R.layout.search_emotion_item;
    }

    public void addItem(Emotion item) {
        items.add(item);
        // Notifies only the new last position, so other rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends only emotions whose id matches no existing item, checked with a nested loop.
     * Duplicates within list itself are not compared with each other.
     */
    public void addItems(ArrayList<Emotion> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<Emotion> uniqueList = new ArrayList<>();
            for (Emotion newEmotion : list) {
                boolean unique = true;
                for (Emotion oldEmotion : items) {
                    if (newEmotion.getId().equals(oldEmotion.getId())) {
                        unique = false;
                        break;
                    }
                }
                if (unique) {
                    uniqueList.add(newEmotion);
                }
            }
            // When every new emotion is already present, no notify happens and nothing is rebound.
            if (!uniqueList.isEmpty()) {
                items.addAll(uniqueList);
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Emotion getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not notified.
     */
    public ArrayList<Emotion> getItems() {
        return items;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof EmotionViewHolder)) {
            return;
        }
        EmotionViewHolder mvh = (EmotionViewHolder) holder;
        Emotion item = items.get(position);

        // The Emotion is stored on all three views so the click listeners and text watcher can
        // find it, and the row view is stored on the Emotion for collapseSelectedItem.
        mvh.contentView.setTag(item);
        mvh.saveView.setTag(item);
        mvh.editText.setTag(item);
        item.selectedView = mvh.itemView;

        mvh.emoticonView.setEmoticon(item.getEmoticon());
        if (item.getName() != null) {
            mvh.nameView.setText(item.getName());
        }

        if (hideAnimator != null && hideAnimator.isRunning() && animatingView == mvh.itemView) {
            hideAnimator.cancel();
            hideAnimator = null;
            animatingView = null;
        }

        // A running collapse slide on this row would fight the translation set below.
        if (contentAnimator != null && contentAnimator.isRunning()
                && contentAnimator instanceof ObjectAnimator
                && ((ObjectAnimator) contentAnimator).getTarget() == mvh.contentView) {
            contentAnimator.cancel();
            contentAnimator = null;
        }

        // A slide still running on the tapped row would override the translation set below, so it
        // is stopped first.
        if (mvh.contentView == selectedItemView) {
            if (moveAnimator != null && moveAnimator.isRunning()) {
                moveAnimator.cancel();
                moveAnimator = null;
            }
        }

        // Unselected rows are reset completely, since a recycled view may come from the selected
        // row.
        if (!item.selected) {
            mvh.contentView.setTranslationX(0);
            mvh.editText.setVisibility(View.GONE);
            mvh.editText.setText(null);
            mvh.editText.setEnabled(false);
            mvh.saveView.setEnabled(false);
        } else {
            // A selected row jumps straight to the end of the slide: with a 120-pixel save button
            // the content sits at -120, and the input shows inputText.
            mvh.contentView.setTranslationX(-mvh.saveView.getWidth());
            mvh.editText.setVisibility(View.VISIBLE);
            mvh.editText.setAlpha(1f);
            mvh.editText.setEnabled(true);
            mvh.editText.setText(inputText);
            mvh.saveView.setEnabled(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
        return new EmotionViewHolder(view);
    }

    @Override
    public void onEditTextMaxLength() {
        // A call 1500 ms after the last toast is dropped; one at 2500 ms shows the toast and
        // restarts the window.
        long now = System.currentTimeMillis();
        if (now - lastToastTime > 2 * 1000) {
            lastToastTime = now;
            ToastUtil.show(R.string.emotion_content_max_length);
        }
    }

    /**
     * Replaces the list without the id check of addItems, so duplicates are kept.
     */
    public void refreshItems(ArrayList<Emotion> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Makes exceptItem the only selected emotion and drops the typed text. Passing the current
     * selectedItem, or null while none is selected, returns at once; selectedItem itself is left
     * unchanged.
     */
    public void resetContentInput(Emotion exceptItem, boolean notifyDataSetChanged) {
        if (exceptItem == selectedItem) {
            return;
        }
        inputText = null;
        for (Emotion item : items) {
            item.selected = false;
        }
        if (exceptItem != null) {
            exceptItem.selected = true;
        }
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public final class EmotionViewHolder extends RecyclerView.ViewHolder {
        View itemView = null;
        EmotionEmoticonTextView emoticonView = null;
        TextView nameView = null;
        View contentView = null;
        EditTextPlus editText = null;
        View saveView = null;

        public EmotionViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.emoticonView = (EmotionEmoticonTextView) itemView.findViewById(R.id.tv_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.contentView = itemView.findViewById(R.id.content);
            this.editText = (EditTextPlus) itemView.findViewById(R.id.et_content);

            // Only in edit mode does the row get a white background, a watcher that copies typing
            // into inputText, and a max-length callback registered with 10.
            if (editable) {
                this.contentView.setBackgroundResource(R.color.white);
                TextWatcher watcher = new EmotionTextWatcher(this.editText);
                this.editText.addTextChangedListener(watcher);
                this.editText.setOnEditTextMaxLengthListener(SearchEmotionAdapter.this, 10);
            }

            this.saveView = itemView.findViewById(R.id.tv_save);
            // Save starts disabled; onBindView and the click listener enable it only for the
            // selected row.
            this.saveView.setEnabled(false);

            this.contentView.setOnClickListener(new EmotionItemClickListener(this, SearchEmotionAdapter.this));
            this.saveView.setOnClickListener(new SaveEmotionClickListener(this, SearchEmotionAdapter.this));
        }
    }

    private class EmotionTextWatcher implements TextWatcher {

        private final WeakReference<View> viewRef;

        public EmotionTextWatcher(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof Emotion)) {
                return;
            }
            Emotion emotion = (Emotion) tag;
            // Typing, and setText during binding, update inputText only for the selected emotion,
            // so clearing an unselected row's field leaves the stored text alone.
            if (emotion.selected) {
                if (s != null) {
                    inputText = s.toString();
                } else {
                    inputText = null;
                }
            }
        }
    }
    
    /**
     * Hides and empties the row's input field once its fade-out ends or is cancelled, so the next
     * fade-in starts from an empty field.
     */
    private class EditClearListener implements Animator.AnimatorListener {

        private final WeakReference<View> viewRef;
        
        public EditClearListener(View view) {
            this.viewRef = new WeakReference<>(view);
        }
        
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            clearText();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            clearText();
        }
    
        private void clearText() {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            EditTextPlus editText = (EditTextPlus) view.findViewById(R.id.et_content);
            if (editText == null) {
                return;
            }
            editText.setVisibility(View.GONE);
            editText.setText(null);
        }
    }
    
    // Slides the previously selected item back into place and fades out its input field.
    final void collapseSelectedItem() {
        if (selectedItem == null || selectedItem.selectedView == null) {
            return;
        }
        View selectedContentView = selectedItem.selectedView.findViewById(R.id.content);
        if (selectedContentView == null) {
            return;
        }
        // The row view may now be bound to another emotion; if that one is selected, its slide
        // must stay.
        if (selectedContentView.getTag() != null && selectedContentView.getTag() instanceof Emotion) {
            Emotion newEmotion = (Emotion) selectedContentView.getTag();
            if (newEmotion.selected) {
                return;
            }
        }
        // A translation of 0 or more means the row is already at rest, so there is nothing to
        // slide back.
        if (selectedContentView.getTranslationX() >= 0f) {
            return;
        }
        
        // The field is forced visible at full alpha so the fade runs from 1 to 0 even if it was
        // hidden.
        View editView = selectedItem.selectedView.findViewById(R.id.et_content);
        editView.setVisibility(View.VISIBLE);
        editView.setEnabled(false);
        editView.setAlpha(1f);
        
        ObjectAnimator inputAlphaAnimator = ObjectAnimator.ofPropertyValuesHolder(editView, PropertyValuesHolder.ofFloat(View.ALPHA, 0f)).
                setDuration(600);
        inputAlphaAnimator.addListener(new EditClearListener(selectedItem.selectedView));
        inputAlphaAnimator.start();
    
        // Kept in contentAnimator so onBindView can cancel it if this row is rebound mid-slide.
        contentAnimator = ObjectAnimator.ofPropertyValuesHolder(selectedContentView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f)).
                setDuration(600);
        contentAnimator.setInterpolator(new OvershootInterpolator());
        contentAnimator.addListener(new AnimatorClearListener(this));
        contentAnimator.start();
    }
    
}
