/*
 * Feeds the left navigation menu's animated expandable list from up to five groups at fixed
 * positions. Positions 0 to 2 hold feed entries and followed hashtags, 3 holds fixed settings
 * entries, and 4 holds remote menu entries with images. setData installs the group list, and
 * notifyDataSetChanged refills groups 0 to 2 from the current user before the list redraws,
 * capping followed hashtags at seven and appending a management row. getRealChildView renders
 * every row through one shared child layout, toggling its sections by group position and applying
 * precomputed icon styles through applyItemStyle. Helper getters read back plain hashtags, places
 * and person-bound hashtags from groups 1 and 2.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.AnimatedExpandableListView;
import com.privibex.app.around.model.FeedItemInfo;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.KeyValue2;
import com.privibex.app.around.model.MenuItem2;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.AroundPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Child rows come from getRealChildView and getRealChildrenCount, the hooks of the animated base
 * adapter. Group positions 0 to 4 are hard-coded throughout, so the list passed to setData must
 * keep that order.
 */
public class LeftMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final Context context;
    /**
     * Preference store read only for group 4 rows, to compare the time stored per menu name
     * against the entry's update time.
     */
    private final AroundPreferences store;
    private LayoutInflater inflater;
    /**
     * Stays null until setData is called, and every count and view method dereferences it, so
     * setData must run before the list asks for groups.
     */
    private List<GroupItem> groups;

    /**
     * Built once in the constructor, each style holds its own mutated circle drawable, an icon
     * text color and an icon string. They are used when a row brings no explicit icon values of
     * its own.
     */
    private ItemStyle newArticleStyle;
    private ItemStyle popularArticleStyle;
    private ItemStyle passedArticleStyle;
    private ItemStyle loungeArticleStyle;
    private ItemStyle nearArticleStyle;
    private ItemStyle postCardStyle;
    private ItemStyle unreadPostCardStyle;
    private ItemStyle placeStyle;
    private ItemStyle unreadPlaceStyle;
    private ItemStyle hashtagStyle;
    private ItemStyle followHashtagStyle;
    private ItemStyle unreadHashtagStyle;
    /**
     * Format string with one placeholder, filled with the hashtag name for person-bound hashtags
     * that have no alias.
     */
    private String someoneHashtagFormat;

    private String groupUpIcon;
    private String groupDownIcon;
    /**
     * Pixel margin above every group header whose top flag is false, already scaled by the screen
     * ratio.
     */
    private int groupTopMargin;

    private String searchSettingsIcon;
    private String settingsIcon;
    private String helpIcon;
    private String searchSettingsTitle;
    private String settingsTitle;
    private String helpTitle;


    public LeftMenuAdapter(Context context, AroundPreferences store) {
        this.context = context;
        this.store = store;
        inflater = LayoutInflater.from(context);

        this.newArticleStyle = new ItemStyle();
        // mutate() gives this style a drawable whose state is not shared with other loads of
        // menu_circle_shape, so setColor here does not recolor the other styles' circles. If the
        // resource is not a GradientDrawable, shape stays null and only color and icon apply.
        Drawable dNew = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dNew instanceof GradientDrawable) {
            GradientDrawable gdNew = (GradientDrawable) dNew;
            this.newArticleStyle.shape = gdNew;
            this.newArticleStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_new_article_bg));
        }
        this.newArticleStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_new_article_color);
        this.newArticleStyle.icon = context.getResources().getString(R.string.new_article_icon);


        this.popularArticleStyle = new ItemStyle();
        Drawable dPopular = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dPopular instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dPopular;
            this.popularArticleStyle.shape = gd;
            this.popularArticleStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_popular_article_bg));
        }
        this.popularArticleStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_popular_article_color);
        this.popularArticleStyle.icon = context.getResources().getString(R.string.popular_article_icon);


        this.passedArticleStyle = new ItemStyle();
        Drawable dPassed = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dPassed instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dPassed;
            this.passedArticleStyle.shape = gd;
            this.passedArticleStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_passed_article_bg));
        }
        this.passedArticleStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_passed_article_color);
        this.passedArticleStyle.icon = context.getResources().getString(R.string.passed_article_icon);


        this.loungeArticleStyle = new ItemStyle();
        Drawable dLounge = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dLounge instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dLounge;
            this.loungeArticleStyle.shape = gd;
            this.loungeArticleStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_lounge_article_bg));
        }
        this.loungeArticleStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_lounge_article_color);
        this.loungeArticleStyle.icon = context.getResources().getString(R.string.lounge_article_icon);


        this.nearArticleStyle = new ItemStyle();
        Drawable dNear = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dNear instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dNear;
            this.nearArticleStyle.shape = gd;
            this.nearArticleStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_near_article_bg));
        }
        this.nearArticleStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_near_article_color);
        this.nearArticleStyle.icon = context.getResources().getString(R.string.near_article_icon);


        this.postCardStyle = new ItemStyle();
        Drawable dPostCard = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dPostCard instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dPostCard;
            this.postCardStyle.shape = gd;
            this.postCardStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_postcard_bg));
        }
        this.postCardStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_postcard_color);
        this.postCardStyle.icon = context.getResources().getString(R.string.postcard_icon);


        // The three unread styles share one background and text color pair and differ only in
        // their icon, reusing the postcard, place and hashtag icons.
        this.unreadPostCardStyle = new ItemStyle();
        Drawable dUnreadPostCard = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dUnreadPostCard instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dUnreadPostCard;
            this.unreadPostCardStyle.shape = gd;
            this.unreadPostCardStyle.shape.setColor(ContextCompat.getColor(context, R.color.main_left_menu_unread_bg));
        }
        this.unreadPostCardStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_unread_color);
        this.unreadPostCardStyle.icon = context.getResources().getString(R.string.postcard_icon);


        this.placeStyle = new ItemStyle();
        Drawable dPlace = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dPlace instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dPlace;
            this.placeStyle.shape = gd;
            this.placeStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_place_bg));
        }
        this.placeStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_place_color);
        this.placeStyle.icon = context.getResources().getString(R.string.place_icon);


        this.unreadPlaceStyle = new ItemStyle();
        Drawable dUnreadPlace = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dUnreadPlace instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dUnreadPlace;
            this.unreadPlaceStyle.shape = gd;
            this.unreadPlaceStyle.shape.setColor(ContextCompat.getColor(context, R.color.main_left_menu_unread_bg));
        }
        this.unreadPlaceStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_unread_color);
        this.unreadPlaceStyle.icon = context.getResources().getString(R.string.place_icon);


        this.hashtagStyle = new ItemStyle();
        Drawable dHashtag = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dHashtag instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dHashtag;
            this.hashtagStyle.shape = gd;
            this.hashtagStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_hashtag_bg));
        }
        this.hashtagStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_hashtag_color);
        this.hashtagStyle.icon = context.getResources().getString(R.string.hashtag_icon);

        // Used instead of hashtagStyle for hashtag rows in group 2, as chosen in applyItemStyle.
        this.followHashtagStyle = new ItemStyle();
        Drawable dFollowHashtag = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dFollowHashtag instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dFollowHashtag;
            this.followHashtagStyle.shape = gd;
            this.followHashtagStyle.shape.setColor(ContextCompat.getColor(context,R.color.main_left_menu_follow_hashtag_bg));
        }
        this.followHashtagStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_follow_hashtag_color);
        this.followHashtagStyle.icon = context.getResources().getString(R.string.hashtag_icon);


        this.unreadHashtagStyle = new ItemStyle();
        Drawable dUnreadHashtag = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
        if (dUnreadHashtag instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) dUnreadHashtag;
            this.unreadHashtagStyle.shape = gd;
            this.unreadHashtagStyle.shape.setColor(ContextCompat.getColor(context, R.color.main_left_menu_unread_bg));
        }
        this.unreadHashtagStyle.color = ContextCompat.getColor(context,R.color.main_left_menu_unread_color);
        this.unreadHashtagStyle.icon = context.getResources().getString(R.string.hashtag_icon);

        this.someoneHashtagFormat = this.context.getString(R.string.someone_hashtag);

        this.groupUpIcon = context.getResources().getString(R.string.group_up_icon);
        this.groupDownIcon = context.getResources().getString(R.string.group_down_icon);
        // The dimension is in pixels, multiplied by the application screen ratio and then
        // truncated; e.g. 20 px at ratio 1.5 gives a 30 px margin.
        this.groupTopMargin = (int) (context.getResources().getDimension(R.dimen.main_left_menu_group_top_margin) * AroundApplication.getInstance().getScreenRatio());


        this.searchSettingsIcon = context.getResources().getString(R.string.fa_sliders);
        this.settingsIcon = context.getResources().getString(R.string.fa_gear);
        this.helpIcon = context.getResources().getString(R.string.fa_comment);
        this.searchSettingsTitle = context.getResources().getString(R.string.search_setting_title);
        this.settingsTitle = context.getResources().getString(R.string.setting_title);
        this.helpTitle = context.getResources().getString(R.string.help_and_feedback);
    }

    /**
     * Sets the icon circle background, icon text color and icon text for a feed row. Each explicit
     * value from the item wins over the style picked by type, one by one, so a row with only
     * iconColor set still gets the style's circle and icon.
     */
    private void applyItemStyle(int groupPosition, String icon, String iconColor, String iconBgColor, FeedItemInfo.ItemType itemType, ChildHolder holder) {
        if (itemType == null || holder == null) {
            return;
        }

        // Management rows draw no icon here; getRealChildView hides their menu section instead.
        if (itemType == FeedItemInfo.ItemType.FollowManagement) {
            return;
        }

        ItemStyle style = null;

        // Types not listed here leave style null, so only explicit values from the item are
        // applied.
        switch (itemType) {
            case NewArticle:
                style = this.newArticleStyle;
                break;
            case PopularArticle:
                style = this.popularArticleStyle;
                break;
            case PassedArticle:
                style = this.passedArticleStyle;
                break;
            case LoungeArticle:
                style = this.loungeArticleStyle;
                break;
            case NearArticle:
                style = this.nearArticleStyle;
                break;
            case PostCard:
                style = this.postCardStyle;
                break;
            case Place:
                style = this.placeStyle;
                break;
            case Hashtag:
                // Group 2 is the followed-hashtag group, so the same type gets a different color
                // scheme there than in groups 0 and 1.
                if (groupPosition == 2)
                    style = this.followHashtagStyle;
                else
                    style = this.hashtagStyle;
                break;
            case HashtagPlace:
                if (groupPosition == 2)
                    style = this.followHashtagStyle;
                else
                    style = this.hashtagStyle;
                break;
        }

        if (iconBgColor != null) {
            // A fresh mutated circle is made per call so the custom color stays on this row.
            // Color.parseColor throws IllegalArgumentException if the string is not a recognized
            // color such as "#RRGGBB".
            Drawable d = ContextCompat.getDrawable(context, R.drawable.menu_circle_shape).mutate();
            if (d instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) d;
                gd.setColor(Color.parseColor(iconBgColor));
                CommonUtils.setBackground(holder.iconLayout, gd);
            }
        } else if (style != null && style.shape != null) {
            // newDrawable() makes a separate instance from the style's shared state for each row,
            // since one Drawable object should not back several views at once.
            CommonUtils.setBackground(holder.iconLayout, style.shape.getConstantState().newDrawable());
        }

        if (iconColor != null)
            holder.iconView.setTextColor(Color.parseColor(iconColor));
        else if (style != null)
            holder.iconView.setTextColor(style.color);

        if (icon != null) {
            // Icon-font names are wrapped in braces for the icon text view, e.g. "fa-star" becomes
            // "{fa-star}". Other strings, such as a literal glyph, are shown unchanged.
            if (icon.length() > 2 && icon.contains("fa-"))
                holder.iconView.setText(String.format("{%s}", icon));
            else
                holder.iconView.setText(icon);
        } else if (style != null)
            holder.iconView.setText(style.icon);
    }

    /**
     * Returns an OtherMenuItem for group 3 and a MenuItem2 for group 4. For other groups it
     * returns a FollowingHashtag or a FeedItemInfo, depending on the group's showFollowing flag.
     * An index past the end of the relevant list yields null instead of throwing.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups.size() <= groupPosition)
            return null;

        if (groupPosition == 3) {
            if (groups.get(groupPosition).otherMenuItems.size() > childPosition) {
                return groups.get(groupPosition).otherMenuItems.get(childPosition);
            } else {
                return null;
            }
        } else if (groupPosition == 4) {
            if (groups.get(groupPosition).outerItems != null && groups.get(groupPosition).outerItems.size() > childPosition) {
                return groups.get(groupPosition).outerItems.get(childPosition);
            } else {
                return null;
            }
        }

        if (groups.get(groupPosition).showFollowing) {
            if (groups.get(groupPosition).followingItems.size() > childPosition) {
                return groups.get(groupPosition).followingItems.get(childPosition);
            } else {
                return null;
            }
        }
        if (groups.get(groupPosition).recommendItems.size() > childPosition) {
            return groups.get(groupPosition).recommendItems.get(childPosition);
        } else {
            return null;
        }
    }

    /**
     * Child ids are only the position inside their group, so together with hasStableIds returning
     * true, an id names the same child only while the order inside the group is unchanged.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Same lookup as getGroup but without the lower-bound check.
     */
    public GroupItem getGroupItem(int groupPosition) {
        if (groups.size() > groupPosition) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size())
            return null;
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The arrow follows the GroupItem.expanded flag rather than the isExpanded argument, so
     * whatever expands or collapses a group must update that flag for the arrow to flip.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItem item = getGroup(groupPosition);
        GroupHolder holder;
        // A freshly inflated header stores its holder in the view tag and is scaled once by the
        // screen ratio; recycled headers reuse the holder and are not scaled again.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.main_left_menu_group_item, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_record);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvArrow = (TextView) convertView.findViewById(R.id.tv_arrow);
            convertView.setTag(holder);
            CommonUtils.adjustLayoutAll(convertView, AroundApplication.getInstance().getScreenRatio());
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the header's space in the list.
        if (item.visible)
            holder.container.setVisibility(View.VISIBLE);
        else
            holder.container.setVisibility(View.INVISIBLE);

        holder.titleView.setText(item.title);
        if (item.expanded) {
            holder.tvArrow.setText(groupUpIcon);
        } else {
            holder.tvArrow.setText(groupDownIcon);
        }
        // The margin is set on every bind because a recycled header may come from a group with a
        // different top flag.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.container.getLayoutParams();
        if (item.top) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, groupTopMargin, 0, 0);
        }
        if (item.arrow) {
            holder.tvArrow.setVisibility(View.VISIBLE);
        } else {
            holder.tvArrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Collects hashtag names with no person attached, first from group 1 feed items via getValue,
     * then from group 2 followed hashtags via getHashtag. Duplicates between the two groups are
     * kept, and a missing group 1 still lets group 2 be scanned.
     */
    public ArrayList<String> getHashtags() {
        ArrayList<String> hashtags = new ArrayList<>();

        GroupItem recommendGroup = this.getGroup(1);
        if (recommendGroup != null) {
            List<FeedItemInfo> recommedItems = recommendGroup.recommendItems;
            if (recommedItems != null) {
                for (FeedItemInfo item : recommedItems) {
                    FeedItemInfo.ItemType type = item.typeValue;
                    if (type != null) {
                        if (type == FeedItemInfo.ItemType.Hashtag) {
                            if (item.getValue() != null && item.getSomeone() == null)
                                hashtags.add(item.getValue());
                        }
                    }
                }
            }
        }

        GroupItem followingGroup = this.getGroup(2);
        if (followingGroup == null)
            return hashtags;
        List<FollowingHashtag> followingItems = followingGroup.followingItems;
        if (followingItems != null) {
            for (FollowingHashtag item : followingItems) {
                FeedItemInfo.ItemType type = item.typeValue;
                if (type != null) {
                    if (type == FeedItemInfo.ItemType.Hashtag) {
                        if (item.getHashtag() != null && item.getSomeone() == null)
                            hashtags.add(item.getHashtag());
                    }
                }
            }
        }

        return hashtags;
    }

    /**
     * Collects the values of Place items in group 1 only, in list order, adding each value as
     * returned, null included.
     */
    public ArrayList<String> getPlaces() {
        ArrayList<String> places = new ArrayList<>();

        GroupItem recommendGroup = this.getGroup(1);
        if (recommendGroup == null)
            return places;

        List<FeedItemInfo> recommedItems = recommendGroup.recommendItems;
        if (recommedItems != null) {
            for (FeedItemInfo item : recommedItems) {
                FeedItemInfo.ItemType type = item.typeValue;
                if (type != null && type == FeedItemInfo.ItemType.Place) {
                    places.add(item.getValue());
                }
            }
        }

        return places;
    }

    /**
     * Item data is copied into locals first because the item may be a FeedItemInfo, a
     * FollowingHashtag or, for groups 3 and 4, another type. In that last case every local keeps
     * its default and type stays null.
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);

        String itemName = null;
        String itemTag = null;
        String iconText = null;
        String iconColor = null;
        String iconBgColor = null;
        String alias = null;
        FeedItemInfo.ItemType type = null;
        String someone = null;
        boolean unread = false;

        // Both default to true and only FollowingHashtag items overwrite them, so they matter only
        // for management rows, which notifyDataSetChanged builds as FollowingHashtag.
        boolean empty = true;
        boolean existUnread = true;
        if (item instanceof FeedItemInfo) {
            FeedItemInfo i = (FeedItemInfo) item;
            type = i.typeValue;
            unread = i.unread;
            someone = i.getSomeone();
            alias = i.getAlias();
            itemName = i.getName();
            itemTag = i.getTag();
            iconText = i.getIcon();
            iconColor = i.getIconColor();
            iconBgColor = i.getIconBgColor();
        } else if (item instanceof FollowingHashtag) {
            FollowingHashtag i = (FollowingHashtag) item;
            type = i.typeValue;
            unread = i.unread;
            someone = i.getSomeone();
            alias = i.getAlias();
            itemName = i.getHashtag();
            empty = i.empty;
            existUnread = i.existUnread;
        }

        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.main_left_menu_child_item, parent, false);
            holder.menuLayout = convertView.findViewById(R.id.rl_menu);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);

            holder.iconLayout = convertView.findViewById(R.id.rl_icon);
            holder.iconView = (TextView) convertView.findViewById(R.id.tv_icon);

            holder.addHashtagLayout = convertView.findViewById(R.id.ll_add_hashtag);
            holder.addHashtagButton = convertView.findViewById(R.id.rl_add_hashtag_button);

            holder.managementButton = convertView.findViewById(R.id.rl_managment_button);
            holder.managementUnreadButton = convertView.findViewById(R.id.rl_managment_unread_button);

            holder.otherMenuLayout = convertView.findViewById(R.id.rl_other_menu);
            holder.otherMenuIconView = (TextView) convertView.findViewById(R.id.tv_other_menu_icon);
            holder.otherMenuTitleView = (TextView) convertView.findViewById(R.id.tv_other_menu_title);

            holder.outerLayout = convertView.findViewById(R.id.ll_outer);
            holder.outerIconView = (ImageView) convertView.findViewById(R.id.iv_outer_icon);
            holder.outerTitleView = (TextView) convertView.findViewById(R.id.tv_outer_title);
            holder.outerNewView = convertView.findViewById(R.id.tv_outer_new);

            convertView.setTag(holder);
            CommonUtils.adjustLayoutAll(convertView, AroundApplication.getInstance().getScreenRatio());
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Runs before the group-specific branch so the unread override below can replace what it
        // set; for groups 3 and 4 type is null and it returns at once.
        applyItemStyle(groupPosition, iconText, iconColor, iconBgColor, type, holder);

        /* reset to default visibility */
        holder.menuLayout.setVisibility(View.VISIBLE);
        // One layout serves every row kind and rows are recycled across groups, so every optional
        // section is hidden before the branch below turns on the one this row needs.
        holder.addHashtagLayout.setVisibility(View.GONE);
        holder.managementButton.setVisibility(View.GONE);
        holder.managementUnreadButton.setVisibility(View.GONE);
        holder.otherMenuLayout.setVisibility(View.GONE);
        holder.outerLayout.setVisibility(View.GONE);

        if (groupPosition == 3) {
            // outerLayout's tag carries the image address only for group 4 rows and is cleared for
            // all others, so code reading the tag can tell the row kinds apart.
            holder.outerLayout.setTag(null);
            holder.otherMenuLayout.setVisibility(View.VISIBLE);
            holder.menuLayout.setVisibility(View.GONE);
            // Each of the three menu types maps to a fixed icon and title loaded in the
            // constructor.
            if (item instanceof OtherMenuItem) {
                OtherMenuItem menuItem = (OtherMenuItem) item;
                OtherMenuItem.OtherMenuType menuType = menuItem.type;
                if (menuType == OtherMenuItem.OtherMenuType.SearchEnvironment) {
                    holder.otherMenuIconView.setText(searchSettingsIcon);
                    holder.otherMenuTitleView.setText(searchSettingsTitle);
                } else if (menuType == OtherMenuItem.OtherMenuType.Settings) {
                    holder.otherMenuIconView.setText(settingsIcon);
                    holder.otherMenuTitleView.setText(settingsTitle);
                } else if (menuType == OtherMenuItem.OtherMenuType.HelpAndFeedback) {
                    holder.otherMenuIconView.setText(helpIcon);
                    holder.otherMenuTitleView.setText(helpTitle);
                }
            }
        } else if (groupPosition == 4) {
            holder.outerLayout.setVisibility(View.VISIBLE);
            holder.menuLayout.setVisibility(View.GONE);
            if (item instanceof MenuItem2) {
                MenuItem2 menuItem = (MenuItem2) item;
                // Picasso loads the image asynchronously, and fit() scales it to the view's
                // measured size.
                Picasso.with(holder.outerIconView.getContext()).load(menuItem.getIconImage()).fit().into(holder.outerIconView);
                holder.outerLayout.setTag(menuItem.getIconImage());
                holder.outerTitleView.setText(menuItem.getName());
                // The badge shows when the entry changed after the time stored for its name, and a
                // name never stored reads 0. A stored 1000 against update time 1500 shows it, as
                // does no stored value against any positive update time; a stored 1500 hides it.
                long localTime = store.getLeftMenuOuterTime(menuItem.getName(), 0L);
                if (localTime < menuItem.getUpdateTime()) {
                    holder.outerNewView.setVisibility(View.VISIBLE);
                } else {
                    holder.outerNewView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.outerLayout.setTag(null);

            if (groupPosition == 1 || groupPosition == 2) {
                if (type != null) {
                    // On the management row, no followed hashtags shows the add-hashtag prompt;
                    // otherwise the button variant depends on whether any followed hashtag is
                    // flagged unread.
                    if (type == FeedItemInfo.ItemType.FollowManagement) {
                        holder.menuLayout.setVisibility(View.GONE);
                        if (empty) {
                            holder.addHashtagLayout.setVisibility(View.VISIBLE);
                        } else if (existUnread) {
                            holder.managementUnreadButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.managementButton.setVisibility(View.VISIBLE);
                        }
                    } else if (!unread) {
                        // When the item's unread flag is false, the title is deselected and
                        // disabled. For hashtag, place and postcard types the icon is also
                        // replaced by the styles built from the main_left_menu_unread colors;
                        // other types keep the look applyItemStyle gave them.
                        holder.titleView.setSelected(false);
                        holder.titleView.setEnabled(false);

                        if (type == FeedItemInfo.ItemType.Hashtag) {
                            if (this.unreadHashtagStyle.shape != null) {
                                CommonUtils.setBackground(holder.iconLayout, this.unreadHashtagStyle.shape.getConstantState().newDrawable());
                            }
                            holder.iconView.setTextColor(this.unreadHashtagStyle.color);
                            holder.iconView.setText(this.unreadHashtagStyle.icon);
                        } else if (type == FeedItemInfo.ItemType.Place) {
                            if (this.unreadPlaceStyle.shape != null) {
                                CommonUtils.setBackground(holder.iconLayout, this.unreadPlaceStyle.shape.getConstantState().newDrawable());
                            }
                            holder.iconView.setTextColor(this.unreadPlaceStyle.color);
                            holder.iconView.setText(this.unreadPlaceStyle.icon);
                        } else if (type == FeedItemInfo.ItemType.PostCard) {
                            if (this.unreadPostCardStyle.shape != null) {
                                CommonUtils.setBackground(holder.iconLayout, this.unreadPostCardStyle.shape.getConstantState().newDrawable());
                            }
                            holder.iconView.setTextColor(this.unreadPostCardStyle.color);
                            holder.iconView.setText(this.unreadPostCardStyle.icon);
                        }
                    } else {
                        holder.titleView.setSelected(true);
                        holder.titleView.setEnabled(true);
                    }
                } else {
                    // Rows with no type in groups 1 and 2 get the same deselected, disabled title.
                    holder.titleView.setSelected(false);
                    holder.titleView.setEnabled(false);
                }
            } else {
                // Group 0 rows always show an enabled, unselected title, whatever their unread
                // flag.
                holder.titleView.setEnabled(true);
                holder.titleView.setSelected(false);
            }
        }

        // Person-bound hashtags show their alias if one is set, otherwise the name inserted into
        // someoneHashtagFormat. Every other row shows the plain name: getName for feed items,
        // getHashtag for followed hashtags.
        if (type != null && type == FeedItemInfo.ItemType.Hashtag && someone != null) {
            if (alias == null) {
                holder.titleView.setText(String.format(this.someoneHashtagFormat, itemName));
            } else {
                holder.titleView.setText(alias);
            }
        } else {
            holder.titleView.setText(itemName);
        }

        // Only FeedItemInfo rows can carry a tag; INVISIBLE keeps its space so titles line up
        // across rows.
        if (itemTag != null) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(itemTag);
            Drawable d = ContextCompat.getDrawable(context,R.drawable.left_menu_tag_round_rect_shape).mutate();
            if (d instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) d;
                // With a background color given, the tag pill takes it and uses the icon color for
                // text, falling back to a fixed gray. Without a background color, both background
                // and text use fixed grays.
                if (iconBgColor != null) {
                    gd.setColor(Color.parseColor(iconBgColor));
                    if (iconColor != null)
                        holder.tagView.setTextColor(Color.parseColor(iconColor));
                    else
                        holder.tagView.setTextColor(Color.parseColor("#666666"));
                } else {
                    gd.setColor(Color.parseColor("#444444"));
                    holder.tagView.setTextColor(Color.parseColor("#666666"));
                }
                CommonUtils.setBackground(holder.tagView, gd);
            }
        } else {
            holder.tagView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Counts must agree with getChild. Group 3 reads otherMenuItems, and for groups other than 3
     * and 4 the showFollowing flag picks followingItems or recommendItems. Except for outerItems
     * these lists are read without a null check, so they must be set before the list is shown.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (groupPosition == 3) {
            return this.groups.get(groupPosition).otherMenuItems.size();
        } else if (groupPosition == 4) {
            if (this.groups.get(groupPosition).outerItems != null) {
                return this.groups.get(groupPosition).outerItems.size();
            } else {
                return 0;
            }
        }
        if (this.groups.get(groupPosition).showFollowing) {
            return this.groups.get(groupPosition).followingItems.size();
        } else {
            return this.groups.get(groupPosition).recommendItems.size();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Linear search returning the first pair whose hashtag equals itemName and whose person equals
     * someone, or null if none matches. equals is called on each entry's own values, so every key
     * in the list needs a non-null hashtag and someone.
     */
    public KeyValue2<FollowingHashtag, Boolean> getSomeone(List<KeyValue2<FollowingHashtag, Boolean>> followingHashtags, String itemName, String someone) {
        for (KeyValue2<FollowingHashtag, Boolean> f : followingHashtags) {
            FollowingHashtag ff = f.getKey();
            if (ff.getHashtag().equals(itemName) && ff.getSomeone().equals(someone)) {
                return f;
            }
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Counterpart of getHashtags for hashtags bound to a person. It scans group 1 then group 2,
     * adds a new FollowingHashtag built from each name and person pair, and keeps duplicates.
     */
    public ArrayList<FollowingHashtag> getSomeoneHashtags() {
        ArrayList<FollowingHashtag> someoneHashtags = new ArrayList<>();

        GroupItem recommendGroup = this.getGroup(1);
        if (recommendGroup != null) {
            List<FeedItemInfo> recommedItems = recommendGroup.recommendItems;
            if (recommedItems != null) {
                for (FeedItemInfo item : recommedItems) {
                    FeedItemInfo.ItemType type = item.typeValue;
                    if (type != null) {
                        if (type == FeedItemInfo.ItemType.Hashtag) {
                            if (item.getValue() != null && item.getSomeone() != null)
                                someoneHashtags.add(new FollowingHashtag(item.getValue(), item.getSomeone()));
                        }
                    }
                }
            }
        }

        GroupItem followingGroup = this.getGroup(2);
        if (followingGroup == null)
            return someoneHashtags;
        List<FollowingHashtag> followingItems = followingGroup.followingItems;
        if (followingItems != null) {
            for (FollowingHashtag item : followingItems) {
                FeedItemInfo.ItemType type = item.typeValue;
                if (type != null) {
                    if (type == FeedItemInfo.ItemType.Hashtag) {
                        if (item.getHashtag() != null && item.getSomeone() != null)
                            someoneHashtags.add(new FollowingHashtag(item.getHashtag(), item.getSomeone()));
                    }
                }
            }
        }

        return someoneHashtags;
    }

    /**
     * Refreshes groups 0 to 2 from the current user before the base adapter redraws. With no user,
     * or with any of those groups missing, it returns early and skips the base notify, so no
     * redraw happens either.
     */
    @Override
    public void notifyDataSetChanged() {
        GroupItem generalGroup = this.getGroup(0);
        GroupItem recommendGroup = this.getGroup(1);
        GroupItem followingGroup = this.getGroup(2);
        if (AroundApplication.user() == null || generalGroup == null || recommendGroup == null || followingGroup == null)
            return;

        User user = AroundApplication.user();
        generalGroup.recommendItems = user.getGenerals();
        recommendGroup.recommendItems = user.getRecommendations();
        followingGroup.followingItems = new ArrayList<>();
        // Only the first seven followed hashtags are shown; e.g. ten followed hashtags give seven
        // rows plus the management row, eight children in all.
        if (user.getFollowingHashtags() != null && user.getFollowingHashtags().size() > 7) {
            for (int i = 0; i < 7; i++)
                followingGroup.followingItems.add(user.getFollowingHashtags().get(i));
        } else if (user.getFollowingHashtags() != null && !user.getFollowingHashtags().isEmpty()) {
            for (int i = 0; i < user.getFollowingHashtags().size(); i++)
                followingGroup.followingItems.add(user.getFollowingHashtags().get(i));
        }
        FollowingHashtag managementItem = new FollowingHashtag();
        managementItem.typeValue = FeedItemInfo.ItemType.FollowManagement;
        if (followingGroup.followingItems.size() > 0) {
            managementItem.empty = false;
            managementItem.existUnread = false;
            // The unread check scans all of the user's followed hashtags, not only the seven
            // shown, so an unread ninth hashtag still selects the unread management button.
            for (FollowingHashtag followingHashtag : AroundApplication.user().getFollowingHashtags()) {
                if (followingHashtag.unread) {
                    managementItem.existUnread = true;
                    break;
                }
            }
        } else {
            managementItem.empty = true;
        }
        // The management row is always last, so group 2 has at least one child even when the user
        // follows nothing.
        followingGroup.followingItems.add(managementItem);
        super.notifyDataSetChanged();
    }

    /**
     * Only swaps the list reference; it neither redraws nor fills the groups, which
     * notifyDataSetChanged does for groups 0 to 2.
     */
    public void setData(List<GroupItem> data) {
        this.groups = data;
    }

    /**
     * shape is null when the circle resource did not load as a GradientDrawable, and every use
     * checks for that before drawing it.
     */
    private class ItemStyle {
        public GradientDrawable shape;
        public int color;
        public String icon;
    }

    /**
     * One menu group. Its flags drive header rendering in getGroupView, and only the list that
     * matches the group's position is read.
     */
    public static class GroupItem {
        public String title;
        public boolean expanded = false;
        public boolean top = false;
        public boolean arrow = true;
        public boolean visible = true;

        public List<FeedItemInfo> recommendItems;
        public List<FollowingHashtag> followingItems;
        public List<OtherMenuItem> otherMenuItems;
        public List<MenuItem2> outerItems;


        /**
         * Fixed at construction; for groups other than 3 and 4 it decides whether children come
         * from followingItems or recommendItems.
         */
        private boolean showFollowing;
        public GroupItem(boolean showFollowing) {
            this.showFollowing = showFollowing;
        }
    }

    private static class GroupHolder {
        RelativeLayout container;
        TextView titleView;
        public TextView tvArrow;
    }

    /**
     * Views of the shared child layout, found once per inflation. menuLayout, addHashtagLayout,
     * the two management buttons, otherMenuLayout and outerLayout are alternatives, and
     * getRealChildView shows one of them per row.
     */
    private static class ChildHolder {
        View menuLayout;
        TextView titleView;
        TextView tagView;

        View iconLayout;
        TextView iconView;

        View addHashtagLayout;
        View addHashtagButton;

        View managementButton;
        View managementUnreadButton;

        View otherMenuLayout;
        TextView otherMenuIconView;
        TextView otherMenuTitleView;

        View outerLayout;
        ImageView outerIconView;
        TextView outerTitleView;
        View outerNewView;
    }



    /**
     * Entry of group 3; its type alone picks the icon and title shown, both loaded in the
     * constructor.
     */
    public static class OtherMenuItem {
        public enum OtherMenuType {
            SearchEnvironment,
            Settings,
            HelpAndFeedback
        }

        public OtherMenuType type;
    }
}
