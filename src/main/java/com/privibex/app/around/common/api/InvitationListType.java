/*
 * Jackson type token that keeps ArrayList<Invitation> at runtime so JSON can be read into a typed
 * list.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.model.Invitation;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

final class InvitationListType extends TypeReference<ArrayList<Invitation>> {
}
