/*
 * Holds a list of article ids, stored by reference rather than copied.
 */
package com.privibex.app.around.event;

import java.util.ArrayList;

public class ArticleIdListRequest {
    public final ArrayList<Long> articleIds;

    public ArticleIdListRequest(ArrayList<Long> articleIds) {
        this.articleIds = articleIds;
    }

}
