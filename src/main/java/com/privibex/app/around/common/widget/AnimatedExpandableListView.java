/*
 * Animates a group of an expandable list by marking it in a per-position GroupInfo, so that the
 * adapter reports one placeholder row in place of the group's children. The list's two animation
 * methods decide whether animating is worthwhile and set that state through the adapter.
 * getChildrenCount and getChildView then build a DummyView that measures and draws the real rows
 * and is resized frame by frame by an ExpandAnimation. An expand opens the group at once and lets
 * the placeholder grow. A collapse leaves the group open until the animation's end listener calls
 * collapseGroup, and then notifyDataSetChanged brings back the real rows. GroupInfo is shared by
 * the list, the adapter, its end listeners and the animation.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups can open and close with a height animation.
 * While a group animates, its children are replaced by one placeholder row that draws the real
 * child rows and grows or shrinks; when the animation ends the real rows come back. The adapter
 * must extend AnimatedExpandableListAdapter and give its rows through getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length in milliseconds of every expand and collapse animation; the adapter reads it through
     * getAnimationDuration.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Set only in setAdapter; the animation methods dereference it, so an adapter must be set
     * before they are called.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Throws ClassCastException when the adapter is not an AnimatedExpandableListAdapter.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The platform list takes the adapter before the type check, so a wrong adapter is already
        // installed when the exception is thrown. A null adapter reaches adapter.toString() and
        // throws NullPointerException instead.
        super.setAdapter(adapter);

        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            // Gives the adapter the list it reads the animation duration from.
            this.adapter.setParent(this);
        } else {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
    }

    /**
     * Expands the group with an animation. The last group, and a group whose row is already at or
     * below the bottom edge, expand at once.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // The last group takes the platform's boolean overload, which does not use the
        // placeholder.
        boolean lastGroup = groupPos == adapter.getGroupCount() - 1;
        if (lastGroup) {
            return expandGroup(groupPos, true);
        }

        // getFlatListPosition gives the group's row index in the flat list, or -1. Subtracting the
        // first visible position turns it into an index among the attached child views. Example: a
        // group at flat position 12 with first visible 9 is child view 3.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            if (childIndex >= 0 && childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v.getBottom() >= getBottom()) {
                    // The group row is off screen, so its children would not be seen animating.
                    adapter.notifyGroupExpanded(groupPos);
                    return expandGroup(groupPos);
                }
            }
        }

        // With firstChildPosition 0, getChildrenCount now reports one row, so the expandGroup call
        // below shows only the placeholder, which then grows.
        adapter.startExpandAnimation(groupPos, 0);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group with an animation. A group whose row is off screen collapses at once.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        // Unlike expanding, a group row that lies outside the attached views also collapses
        // without animation.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            if (childIndex >= 0 && childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v.getBottom() >= getBottom()) {
                    return collapseGroup(groupPos);
                }
            } else {
                return collapseGroup(groupPos);
            }
        }

        // When the list is scrolled into the group, the animation starts from the first child
        // that is still visible.
        long packedPos = getExpandableListPosition(getFirstVisiblePosition());
        int firstChildPos = getPackedPositionChild(packedPos);
        int firstGroupPos = getPackedPositionGroup(packedPos);
        // getPackedPositionChild is -1 when the first visible row is a group row; in that case, or
        // when the row belongs to another group, the animation starts at child 0. Example: if the
        // first visible row is child 4 of this group, children 0–3 become zero-height rows and the
        // placeholder starts at child 4.
        firstChildPos = firstChildPos == -1 || firstGroupPos != groupPos ? 0 : firstChildPos;

        // collapseGroup is not called here. notifyDataSetChanged makes the list rebuild the group
        // around the placeholder, and the collapse happens in the animation's end listener, so the
        // value returned is whether the group is still expanded.
        adapter.startCollapseAnimation(groupPos, firstChildPos);
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPos);
    }

    /**
     * Package-private so the nested adapter can read the duration through its parent reference.
     */
    int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    private static class GroupInfo {
        /**
         * getChildType, getChildView and getChildrenCount all branch on this flag.
         */
        boolean animating = false;
        /**
         * Picks the direction that getChildView starts: true grows from 0, false shrinks to 0.
         */
        boolean expanding = false;
        /**
         * Index of the first child that goes into the placeholder; earlier children become
         * zero-height rows.
         */
        int firstChildPosition;
        /**
         * Height the placeholder row had when the animation was last set up, or -1.
         */
        int dummyHeight = -1;
    }

    /**
     * Base of the adapters this list takes. Child rows come from getRealChildView and
     * getRealChildrenCount; getChildView and getChildrenCount are kept for the animation.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Stored as the DummyView's tag, so repeated getChildView calls during one animation do
         * not restart it.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_EXPANDING = 1;
        private static final int STATE_COLLAPSING = 2;

        /**
         * Entries are created on first use and keyed by group position, so the state stays with a
         * position, not with the group's data.
         */
        private SparseArray<GroupInfo> groupInfo = new SparseArray<GroupInfo>();
        private AnimatedExpandableListView parent;

        /**
         * Called from the list's setAdapter; getChildView reads the duration through this
         * reference.
         */
        private void setParent(AnimatedExpandableListView parent) {
            this.parent = parent;
        }

        /**
         * The default gives every real child the same type; override together with
         * getRealChildTypeCount.
         */
        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Never returns null: a missing entry is created idle and stored.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }
            return info;
        }

        /**
         * Public so callers that expand without animation can clear the stored height too.
         */
        public void notifyGroupExpanded(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.dummyHeight = -1;
        }

        private void startExpandAnimation(int groupPosition, int firstChildPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = true;
        }

        private void startCollapseAnimation(int groupPosition, int firstChildPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = false;
        }

        /**
         * Only the flag is cleared; expanding and firstChildPosition are overwritten on the next
         * start.
         */
        private void stopAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = false;
        }

        /**
         * Type 0 is the placeholder row; the real child types follow it.
         */
        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                return 0;
            } else {
                // Real types are shifted by one. Example: real types 0 and 1 become 1 and 2, so a
                // recycled DummyView is never passed to getRealChildView as convertView.
                return getRealChildType(groupPosition, childPosition) + 1;
            }
        }

        @Override
        public final int getChildTypeCount() {
            // Must cover every value getChildType returns, from 0 for the placeholder up to the
            // real count.
            return getRealChildTypeCount() + 1;
        }

        /**
         * Used for real rows that arrive without params; WRAP_CONTENT makes the loop below measure
         * them without a height limit.
         */
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            final GroupInfo info = getGroupInfo(groupPosition);

            // Without an animation, convertView goes straight through; the type shift means it is
            // always a real row.
            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            // While animating, the group shows children up to firstChildPosition as real rows and
            // one placeholder row after them.
            if (convertView == null || !(convertView instanceof DummyView)) {
                // A new placeholder starts at height 0; ExpandAnimation sets its height on every
                // frame.
                convertView = new DummyView(parent.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            }

            if (childPosition < info.firstChildPosition) {
                // Children scrolled above the list top take no height.
                convertView.getLayoutParams().height = 0;
                return convertView;
            }

            final ExpandableListView listView = (ExpandableListView) parent;
            final DummyView dummyView = (DummyView) convertView;

            // Rows are rebuilt on each call, and real rows are created with a null convertView
            // because the placeholder keeps them for drawing.
            dummyView.clearViews();
            // Dividers are drawn between the fake rows so the placeholder looks like the list,
            // using the list's measured width.
            dummyView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

            // Width is fixed to the list's width and height is left open, so each row reports its
            // natural height.
            final int measureSpecW = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
            final int measureSpecH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            int totalHeight = 0;
            // Rows are built only until their total reaches the list's visible height.
            int clipHeight = parent.getHeight();

            final int len = getRealChildrenCount(groupPosition);
            for (int i = info.firstChildPosition; i < len; i++) {
                View childView = getRealChildView(groupPosition, i, (i == len - 1), null, parent);

                LayoutParams p = (LayoutParams) childView.getLayoutParams();
                if (p == null) {
                    p = (AbsListView.LayoutParams) generateDefaultLayoutParams();
                    childView.setLayoutParams(p);
                }

                int lpHeight = p.height;
                int childHeightSpec;
                // Only a positive fixed height is measured exactly; MATCH_PARENT, WRAP_CONTENT and
                // 0 are measured without a limit.
                if (lpHeight > 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
                } else {
                    childHeightSpec = measureSpecH;
                }
                childView.measure(measureSpecW, childHeightSpec);
                totalHeight += childView.getMeasuredHeight();

                if (totalHeight < clipHeight) {
                    // Only rows that can be seen are kept for drawing.
                    dummyView.addFakeView(childView);
                } else {
                    // The row that crosses the bottom edge is still added, so the visible area is
                    // filled.
                    dummyView.addFakeView(childView);

                    // The rest of the rows cannot be seen; their height is estimated from the
                    // average so the animation still covers the whole group.
                    int averageHeight = totalHeight / (i + 1);
                    // Example: a 500 px list with 120 px rows and 10 children from 0 reaches 600
                    // px at i = 4; the average is 600 / 5 = 120, so (10 − 4 − 1) × 120 = 600 is
                    // added, for 1200 in total.
                    totalHeight += (len - i - 1) * averageHeight;
                    break;
                }
            }

            Object o;
            // A placeholder that has never been tagged counts as idle.
            int state = (o = dummyView.getTag()) == null ? STATE_IDLE : (Integer) o;

            // An expand grows from 0 to the measured total. Its end listener clears the flag and
            // notifies the adapter, so the real rows replace the placeholder.
            if (info.expanding && state != STATE_EXPANDING) {
                ExpandAnimation ani = new ExpandAnimation(dummyView, 0, totalHeight, info);
                ani.setDuration(this.parent.getAnimationDuration());
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        stopAnimation(groupPosition);
                        notifyDataSetChanged();
                        dummyView.setTag(STATE_IDLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                dummyView.startAnimation(ani);
                // Tagged after starting, so later calls with this placeholder skip the branch
                // while it expands.
                dummyView.setTag(STATE_EXPANDING);
            } else if (!info.expanding && state != STATE_COLLAPSING) {
                // A height left by a running animation is reused. Example: a collapse asked for
                // while an expand is at 400 px runs from 400 down to 0 instead of from the full
                // total.
                if (info.dummyHeight == -1) {
                    info.dummyHeight = totalHeight;
                }

                ExpandAnimation ani = new ExpandAnimation(dummyView, info.dummyHeight, 0, info);
                ani.setDuration(this.parent.getAnimationDuration());
                ani.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        stopAnimation(groupPosition);
                        // The flag is cleared before collapseGroup, so the list's follow-up
                        // queries see the real counts. Resetting dummyHeight makes the next
                        // collapse measure again.
                        listView.collapseGroup(groupPosition);
                        notifyDataSetChanged();
                        info.dummyHeight = -1;
                        dummyView.setTag(STATE_IDLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                dummyView.startAnimation(ani);
                // Tagged after starting, so later calls with this placeholder skip the branch
                // while it collapses.
                dummyView.setTag(STATE_COLLAPSING);
            }

            return convertView;
        }

        /**
         * While a group animates it reports its rows up to firstChildPosition plus the placeholder
         * row.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                // Example: with firstChildPosition 4 the group reports 5 rows, four of zero height
                // and then the placeholder.
                return info.firstChildPosition + 1;
            } else {
                return getRealChildrenCount(groupPosition);
            }
        }
    }

    /**
     * Placeholder row that draws the real child rows stacked, clipped to its own height.
     */
    private static class DummyView extends View {
        /**
         * The real rows, measured and drawn in order; clearViews empties the list before each
         * rebuild.
         */
        private List<View> views = new ArrayList<View>();
        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        public DummyView(Context context) {
            super(context);
        }

        public void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
            // A null divider leaves any divider set earlier in place.
            if (divider != null) {
                this.divider = divider;
                this.dividerWidth = dividerWidth;
                this.dividerHeight = dividerHeight;

                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
        }

        /**
         * Adds the view and lays it out at the current width.
         */
        public void addFakeView(View childView) {
            // A new placeholder has width 0 until it is laid out; onLayout then lays the rows out
            // again at their measured width.
            childView.layout(0, 0, getWidth(), childView.getMeasuredHeight());
            views.add(childView);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            final int len = views.size();
            for (int i = 0; i < len; i++) {
                View v = views.get(i);
                // Every row is laid out at the same origin; the vertical stacking comes only from
                // the translations in dispatchDraw.
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
            }
        }

        public void clearViews() {
            views.clear();
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // The outer save and restore undo all the per-row translations.
            canvas.save();
            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }

            final int len = views.size();
            for (int i = 0; i < len; i++) {
                View v = views.get(i);

                canvas.save();
                // Each row is clipped to its own measured height so its content does not spill
                // into the next row.
                canvas.clipRect(new Rect(0, 0, getWidth(), v.getMeasuredHeight()));
                v.draw(canvas);
                canvas.restore();

                // The divider is drawn at the current origin, the top of the row just drawn; the
                // origin then moves down by the divider height and the row height.
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }

                canvas.translate(0, v.getMeasuredHeight());
            }

            canvas.restore();
        }
    }

    /**
     * Changes the placeholder row's height from baseHeight by delta over the animation.
     */
    private static class ExpandAnimation extends Animation {
        private int baseHeight;
        private int delta;
        private View view;
        private GroupInfo groupInfo;

        /**
         * The start height is applied at once, so the first frame already has the right height.
         */
        private ExpandAnimation(View v, int startHeight, int endHeight, GroupInfo info) {
            baseHeight = startHeight;
            delta = endHeight - startHeight;
            view = v;
            groupInfo = info;

            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            int val;
            // Heights between frames are truncated, but the last frame uses baseHeight + delta
            // exactly. Example: base 0 and delta 1200 at time 0.5 gives 600, and 1200 at the end.
            if (interpolatedTime < 1.0f) {
                val = baseHeight + (int) (delta * interpolatedTime);
            } else {
                val = baseHeight + delta;
            }
            view.getLayoutParams().height = val;
            // Records the current height, so a collapse started partway through starts from it.
            groupInfo.dummyHeight = val;
            view.requestLayout();
        }
    }
}
