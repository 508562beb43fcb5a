/*
 * Subclasses Jackson's TypeReference to name BadgeInfo as the target type, and keeps the
 * ChannelsBadgeHandler that made it.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.model.BadgeInfo;
import com.fasterxml.jackson.core.type.TypeReference;

class ChannelsBadgeType extends TypeReference<BadgeInfo> {

    final ChannelsBadgeHandler handler;

    ChannelsBadgeType(ChannelsBadgeHandler handler) {
        super();
        this.handler = handler;
    }

}
