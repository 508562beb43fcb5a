/*
 * Jackson type token naming Article as the target of deserialization.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Article;
import com.fasterxml.jackson.core.type.TypeReference;

final class ResultType extends TypeReference<Article> {
}
