/*
 * Jackson type token that keeps ArrayList<FollowingHashtag> intact past erasure for JSON reading.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.FollowingHashtag;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

final class SummaryListType extends TypeReference<ArrayList<FollowingHashtag>> {
}
