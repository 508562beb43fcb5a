/*
 * Jackson type token that lets a JSON array be read as ArrayList<FileInfo> despite erasure.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.FileInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

final class EntryListType extends TypeReference<ArrayList<FileInfo>> {
}
