/*
 * A single enum instance runs a four-digit PIN dialog that either sets a new PIN (entered, then
 * repeated) or checks the current user's stored PIN. showPinLockDialog shows it at most once per
 * request cycle, and only when a PIN exists; resetPinLockDialog ends that cycle.
 * forceShowPinLockDialog shows it with a prompt chosen by whether a PIN exists. buildDialog binds
 * the keypad through bindKey, and onKeyPressed updates the shared input, firstPin and indicator
 * state, then sends results to UserApi.users. The forced flag decides whether a correct PIN just
 * dismisses and notifies the listener or sends an unlock request.
 */
package com.privibex.app.around.ui.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.User;
import com.privibex.app.around.common.api.UserApi;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.ui.activity.SettingsActivity;
import app.ui.dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public enum PinLockManager {
    INSTANCE;

    /** 입력된 PIN 번호 */
    String input = "";

    /** 최초 입력 PIN 번호 */
    private String firstPin = "";

    /** PIN 확인창 강제로 호출 여부 */
    private Boolean forced = false;

    /** PIN 다이얼로그 요청 여부 */
    private Boolean requested = false;

    /** PIN 다이얼로그 */
    MessageDialog dialog = null;

    /** PIN 입력/확인 서브 타이틀 */
    private TextView subtitle = null;

    /** PIN 확인 리스너 */
    private ExchangeListener listener = null;

    /**
     * Dismissing runs the dismiss listener set in buildDialog, which clears input.
     */
    public void dismissPinLockDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears both entries and all indicators before showing; with a stored PIN it shows the unlock
     * prompt and the reset key, otherwise the first-entry prompt with reset hidden. Does nothing
     * without a user.
     */
    public void forceShowPinLockDialog() {
        User user = AroundApplication.user();
        if (null == user) {
            return;
        }
        buildDialog();
        // buildDialog returns early when there is no current activity, so dialog can still be
        // null.
        if (dialog == null) {
            return;
        }
        input = "";
        firstPin = "";
        View imageView_reset = dialog.findViewById(R.id.num_reset);
        if (user.getPin() != null && !user.getPin().isEmpty()) {
            subtitle.setText(R.string.pin_unlock_desc);
            imageView_reset.setVisibility(View.VISIBLE);
        } else {
            subtitle.setText(R.string.pin_lock_first_desc);
            // INVISIBLE rather than GONE keeps the keypad layout in place.
            imageView_reset.setVisibility(View.INVISIBLE);
        }
        dialog.findViewById(R.id.pin1).setSelected(false);
        dialog.findViewById(R.id.pin2).setSelected(false);
        dialog.findViewById(R.id.pin3).setSelected(false);
        dialog.findViewById(R.id.pin4).setSelected(false);
        dialog.show();
    }

    public boolean isShowingPinLockDialog() {
        return dialog != null && dialog.isShowing();
    }

    public void resetPinLockDialog() {
        requested = false;
    }

    public void setPinListener(ExchangeListener l) {
        listener = l;
    }

    /**
     * Does nothing while a dialog is showing. After the first call in a cycle, later calls do
     * nothing until resetPinLockDialog. forced is set even when the user has no PIN and nothing is
     * shown.
     */
    public void showPinLockDialog() {
        User user = AroundApplication.user();
        if (null == user) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        if (!requested) {
            requested = true;
            forced = true;
            if (user.getPin() != null && !user.getPin().isEmpty()) {
                forceShowPinLockDialog();
            }
        }
    }

    private void buildDialog() {
        if (AroundApplication.getInstance().getActivity() == null) {
            return;
        }
        // A dialog that is showing is kept as is, with its typed digits, rather than rebuilt.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new MessageDialog(AroundApplication.getInstance().getActivity());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // forced is cleared only if no dialog exists, or it is hidden with no listener
            // waiting; input always resets here but the indicators do not.
            dialog.setOnDismissListener(dialog -> {
                if (this.dialog == null || (!this.dialog.isShowing() && listener == null)) {
                    forced = false;
                }
                input = "";
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.addView(R.layout.pin_lock);
            subtitle = (TextView) dialog.findViewById(R.id.tv_subtitle);
            // With a PIN set, closing cannot get past the lock. After dismissal, all activities
            // finish unless this was an unforced show inside SettingsActivity; the finally block
            // makes that happen even if dismiss throws. Without a PIN, closing only dismisses.
            dialog.findViewById(R.id.rl_close).setOnClickListener(v -> {
                User user = AroundApplication.user();
                if (null != user && user.getPin() != null && !user.getPin().isEmpty()) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } finally {
                        if (forced || !(AroundApplication.getInstance().getActivity() instanceof SettingsActivity)) {
                            AroundApplication.getInstance().activityFinishAll();
                        }
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Without a PIN, returning false leaves key handling to the dialog. With a PIN every
            // key is consumed, and back acts like close; when no current activity is known, only
            // the dialog's owner activity is finished.
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                User user = AroundApplication.user();
                if (null == user || user.getPin() == null || user.getPin().isEmpty()) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if (PinLockManager.this.dialog != null) {
                            PinLockManager.this.dialog.dismiss();
                        }
                    } finally {
                        if (AroundApplication.getInstance().getActivity() != null) {
                            if (forced || !(AroundApplication.getInstance().getActivity() instanceof SettingsActivity)) {
                                AroundApplication.getInstance().activityFinishAll();
                            }
                        } else {
                            if (PinLockManager.this.dialog != null && PinLockManager.this.dialog.getOwnerActivity() != null) {
                                PinLockManager.this.dialog.getOwnerActivity().finish();
                            }
                        }
                    }
                }
                return true;
            });
            // Positions 0 to 9 are digits, -1 deletes the last digit and -2 asks to reset the PIN;
            // onKeyPressed interprets these codes.
            bindKey(dialog.findViewById(R.id.num1), 1);
            bindKey(dialog.findViewById(R.id.num2), 2);
            bindKey(dialog.findViewById(R.id.num3), 3);
            bindKey(dialog.findViewById(R.id.num4), 4);
            bindKey(dialog.findViewById(R.id.num5), 5);
            bindKey(dialog.findViewById(R.id.num6), 6);
            bindKey(dialog.findViewById(R.id.num7), 7);
            bindKey(dialog.findViewById(R.id.num8), 8);
            bindKey(dialog.findViewById(R.id.num9), 9);
            bindKey(dialog.findViewById(R.id.num0), 0);
            bindKey(dialog.findViewById(R.id.num_back), -1);
            bindKey(dialog.findViewById(R.id.num_reset), -2);
            ImageView back = (ImageView) dialog.findViewById(R.id.iv_back);
            Drawable drawable = back.getDrawable();
            // Tints the back icon by multiplying with pin_num_color from the current activity's
            // resources.
            int colorFrom = AroundApplication.getInstance().getActivity().getResources().getColor(R.color.pin_num_color);
            drawable.setColorFilter(colorFrom, PorterDuff.Mode.MULTIPLY);
        }
    }

    private void bindKey(View view, final int position) {
        view.setOnClickListener(new PositionClickListener(PinLockManager.this, position));
    }

    /**
     * Shows a separate notice dialog, over the current activity, that has only a confirm button.
     */
    void showMessage(final String message) {
        final MessageDialog messageDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        messageDialog.setTitle(R.string.notification);
        messageDialog.setMessage(message);
        messageDialog.setPositiveButton(R.string.confirm);
        messageDialog.show();
    }

    /**
     * Handles one keypad code against the shared input, firstPin and forced state; once four
     * digits are entered it confirms a new PIN, checks the stored PIN or records a first entry.
     */
    void onKeyPressed(int position) {
        // Reset is ignored without a stored PIN; after confirmation it sends uid, the current pin
        // and pinLock false to UserApi.users.
        if (position == -2) {
            final User user = AroundApplication.user();
            if (user.getPin() == null || user.getPin().isEmpty()) {
                return;
            }
            final MessageDialog messageDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
            messageDialog.setTitle(R.string.pin_reset);
            messageDialog.setMessage(R.string.pin_reset_message);
            messageDialog.setPositiveButton(R.string.confirm, v -> {
                messageDialog.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("uid", AroundApplication.uniqueId());
                params.put("pin", user.getPin());
                params.put("pinLock", false);
                UserApi.users(params, 0, new PinUnlockListener(PinLockManager.this));
            });
            messageDialog.setNegativeButton(R.string.cancel);
            messageDialog.show();
        } else if (position == -1) {
            // Clears the indicator for the current length before shortening: input "123" deselects
            // pin3 and becomes "12". Empty input is ignored.
            if (input.length() > 0) {
                if (input.length() >= 4) {
                    dialog.findViewById(R.id.pin4).setSelected(false);
                } else if (input.length() == 3) {
                    dialog.findViewById(R.id.pin3).setSelected(false);
                } else if (input.length() == 2) {
                    dialog.findViewById(R.id.pin2).setSelected(false);
                } else if (input.length() == 1) {
                    dialog.findViewById(R.id.pin1).setSelected(false);
                }
                input = input.substring(0, input.length() - 1);
            }
        } else if (position >= 0 && position <= 9) {
            // A fifth digit is dropped, so the length never exceeds four.
            if (input.length() < 4) {
                input = input.concat(String.valueOf(position));
            }
            if (!input.isEmpty()) {
                if (input.length() == 1) {
                    dialog.findViewById(R.id.pin1).setSelected(true);
                } else if (input.length() == 2) {
                    dialog.findViewById(R.id.pin2).setSelected(true);
                } else if (input.length() == 3) {
                    dialog.findViewById(R.id.pin3).setSelected(true);
                } else if (input.length() == 4) {
                    dialog.findViewById(R.id.pin4).setSelected(true);
                }
            }

            if (input.length() >= 4) {
                // A non-empty firstPin means this entry is the repeat. A match sends the pin with
                // pinLock true; a mismatch returns to the first-entry step with a not-correct
                // prompt.
                if (firstPin != null && !firstPin.isEmpty() && firstPin.length() >= 4) {
                    if (input.equals(firstPin)) {
                        // PIN 입력/변경 처리
                        Map<String, Object> params = new HashMap<>();
                        params.put("uid", AroundApplication.getInstance().uniqueId());
                        params.put("pin", input);
                        params.put("pinLock", true);
                        UserApi.users(params, 0, new PinSetListener(PinLockManager.this));
                    } else {
                        subtitle.setText(R.string.pin_lock_not_correct);
                        firstPin = "";
                        input = "";
                        dialog.findViewById(R.id.pin1).setSelected(false);
                        dialog.findViewById(R.id.pin2).setSelected(false);
                        dialog.findViewById(R.id.pin3).setSelected(false);
                        dialog.findViewById(R.id.pin4).setSelected(false);
                    }
                } else {
                    // With no pending first entry, a stored PIN means this entry is an unlock
                    // attempt.
                    User user = AroundApplication.user();
                    if (user.getPin() != null && !user.getPin().isEmpty()) {
                        if (user.getPin().equals(input)) {
                            // Forced checks only dismiss and notify the listener; an unforced
                            // correct entry asks the server to turn the lock off.
                            if (forced) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (listener != null) {
                                    listener.onSuccess(null);
                                    listener = null;
                                }
                            } else {
                                // PIN 잠금 해제 처리
                                Map<String, Object> params = new HashMap<>();
                                params.put("uid", AroundApplication.getInstance().uniqueId());
                                params.put("pinLock", false);
                                UserApi.users(params, 0, new PinClearListener(PinLockManager.this));
                            }
                        } else {
                            // A wrong PIN clears the entry and every indicator so the user can
                            // retry.
                            input = "";
                            subtitle.setText(R.string.pin_unlock_not_correct);
                            dialog.findViewById(R.id.pin1).setSelected(false);
                            dialog.findViewById(R.id.pin2).setSelected(false);
                            dialog.findViewById(R.id.pin3).setSelected(false);
                            dialog.findViewById(R.id.pin4).setSelected(false);
                        }
                    } else {
                        // With no stored PIN this is the first entry: after 1234 the prompt asks
                        // again, and the next four digits must equal 1234.
                        firstPin = input;
                        input = "";
                        subtitle.setText(R.string.pin_lock_confirm_desc);
                        dialog.findViewById(R.id.pin1).setSelected(false);
                        dialog.findViewById(R.id.pin2).setSelected(false);
                        dialog.findViewById(R.id.pin3).setSelected(false);
                        dialog.findViewById(R.id.pin4).setSelected(false);
                    }
                }
            }
        }
    }
}
