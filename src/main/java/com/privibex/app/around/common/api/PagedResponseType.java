/*
 * Jackson type token that keeps the full generic type, a PagedList of ScoredItem of HashtagInfo2,
 * for typed deserialization.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.model.PagedList;
import com.privibex.app.around.model.ScoredItem;
import com.fasterxml.jackson.core.type.TypeReference;

final class PagedResponseType extends TypeReference<PagedList<ScoredItem<HashtagInfo2>>> {
}
