/*
 * Backs a list of invitations where each row shows a two-digit position, the invitation code and a
 * state badge. The badge text, color and background depend on whether the invitation has an accept
 * time. The constructor resolves strings, colors and drawables once. addInvitation, clear and
 * setInvitations change the internal list and then call notifyDataSetChanged so the list redraws.
 * getView reuses rows through a ViewHolder kept in each view's tag.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Invitation;

import java.util.ArrayList;

public class InvitationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Invitation> invitations;
    private LayoutInflater inflater;
    /**
     * This is reassigned on every getView call to whichever row is being bound, so it carries no
     * per-row state between calls.
     */
    private ViewHolder holder;
    /**
     * This is the layout inflated for new rows; it must contain tv_num, tv_content and tv_state,
     * or the holder fields stay null.
     */
    private int layoutId;

    private String usedCodeMessage;
    private String stateLabel;
    private int whiteColor;
    private int darkWhiteColor;
    private Drawable stateBackground;
    private Drawable usedStateBackground;

    public class ViewHolder {
        public TextView tvNum = null;
        public TextView tvContent = null;
        public TextView tvState = null;
    }

    public InvitationAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.invitations = new ArrayList<Invitation>();
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // These are resolved here once rather than on every getView call.
        usedCodeMessage = context.getString(R.string.invite_used_code_message);
        stateLabel = context.getString(R.string.invite_state);
        whiteColor = context.getResources().getColor(R.color.white);
        darkWhiteColor = context.getResources().getColor(R.color.dark_white);
        stateBackground = context.getResources().getDrawable(R.drawable.invitation_state_bg);
        usedStateBackground = context.getResources().getDrawable(R.drawable.invitation_used_state_bg);
    }

    public void addInvitation(Invitation inv){
        invitations.add(inv);
        notifyDataSetChanged();
    }

    public void clear(){
        invitations.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invitations.size();
    }

    @Override
    public Invitation getItem(int index) {
        // An out-of-range index returns null instead of throwing, whereas getView indexes the list
        // directly.
        if (index >= 0 && index < invitations.size()) {
            return invitations.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // Only freshly inflated rows get view lookups and screen-ratio scaling; recycled rows
        // reuse the holder from their tag, so each view is scaled once.
        if (view == null) {
            view = inflater.inflate(this.layoutId, parent, false);

            holder = new ViewHolder();
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvState = (TextView) view.findViewById(R.id.tv_state);

            view.setTag(holder);
            AroundApplication around = AroundApplication.getInstance();
            CommonUtils.adjustLayoutAll(view, around.getScreenRatio());
        } else {
            holder = (ViewHolder)view.getTag();
        }
        Invitation invitation = invitations.get(index);

        // The number is one-based and zero-padded to two digits: index 4 shows "05", index 99
        // shows "100".
        holder.tvNum.setText(String.format("%02d", index+1));

        if(invitation.getCode() != null) {
            holder.tvContent.setText(invitation.getCode());
        } else {
            // The text is cleared explicitly so a recycled row does not keep the previous
            // invitation's code.
            holder.tvContent.setText("");
        }

        // An accepted invitation is shown as a used code
        if(invitation.getAcceptTime() != null){
            holder.tvState.setText(usedCodeMessage);
            holder.tvState.setTextColor(darkWhiteColor);
            // setBackground exists from API level 16; older devices use setBackgroundDrawable
            // instead.
            if(Build.VERSION.SDK_INT >= 16){
                // newDrawable gives this row its own Drawable built from the shared constant
                // state, so rows do not share one Drawable object.
                holder.tvState.setBackground(usedStateBackground.getConstantState().newDrawable());
            }else{
                holder.tvState.setBackgroundDrawable(usedStateBackground.getConstantState().newDrawable());
            }
        }else {
            holder.tvState.setText(stateLabel);
            holder.tvState.setTextColor(whiteColor);
            if(Build.VERSION.SDK_INT >= 16){
                holder.tvState.setBackground(stateBackground.getConstantState().newDrawable());
            }else{
                holder.tvState.setBackgroundDrawable(stateBackground.getConstantState().newDrawable());
            }
        }

        return view;
    }

    public void setInvitations(ArrayList<Invitation> invitations) {
        // The passed elements are copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter.
        this.invitations.clear();
        this.invitations.addAll(invitations);
        notifyDataSetChanged();
    }
}
