package com.privibex.app.around.data;

import com.privibex.app.around.event.LeftMenuNotiEvent;

/**
 * Carries no data; only its type matters to receivers.
 * The card screen receives it as the LeftMenuNotiEvent it is, and updates the menu's new-dot.
 */
public class OuterMenuClickEvent extends LeftMenuNotiEvent {}
