/*
 * Jackson type token for reading JSON into ArrayList<Article>, keeping the element type past
 * erasure.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Article;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

final class ResultListType extends TypeReference<ArrayList<Article>> {
}
