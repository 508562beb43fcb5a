/*
 * Jackson type token that keeps the ArrayList<Comment2> element type past erasure, so JSON can be
 * read into it.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Comment2;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

final class CommentListType extends TypeReference<ArrayList<Comment2>> {
}
