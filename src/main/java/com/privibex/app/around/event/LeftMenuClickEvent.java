package com.privibex.app.around.event;

import com.privibex.app.around.data.LeftMenuRefreshEvent;

/**
 * Has no fields; the type of the instance is the whole message. The left-menu presenter receives it
 * as the LeftMenuRefreshEvent it is.
 */
public class LeftMenuClickEvent extends LeftMenuRefreshEvent {}
