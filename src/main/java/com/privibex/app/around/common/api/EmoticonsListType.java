package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Emoticon;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * A subclass keeps the full ArrayList<Emoticon> type, which erasure would lose, for Jackson
 * deserialization.
 */
final class EmoticonsListType extends TypeReference<ArrayList<Emoticon>> {
}
