/*
 * Maps each AccountInfo.RegistrationState ordinal to a switch case number from 1 to 3, filled once
 * in a static initializer; each assignment is guarded separately, so a state missing at runtime
 * leaves its slot at 0 without stopping the others.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.AccountInfo;

// 인증 상태별 switch 분기 번호 매핑
class AuthStateSwitchMap {
    static final int[] STATE_CASES = new int[AccountInfo.RegistrationState.values().length];

    static {
        try {
            STATE_CASES[AccountInfo.RegistrationState.Unregistered.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[AccountInfo.RegistrationState.Requested.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[AccountInfo.RegistrationState.Authenticated.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
