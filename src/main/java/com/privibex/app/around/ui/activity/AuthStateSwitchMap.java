package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.model.Authentication;

// 인증 상태별 switch 분기 번호 매핑
class AuthStateSwitchMap {
    /**
     * Indexed by enum ordinal; states left unmapped read as 0. A constant absent at runtime throws
     * NoSuchFieldError, which is skipped so the remaining states still map.
     */
    static final int[] STATE_CASES = new int[Authentication.State.values().length];

    static {
        try {
            STATE_CASES[Authentication.State.Unregistered.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Authentication.State.Requested.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[Authentication.State.Authenticated.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
