/*
 * Builds a push message from an Android Bundle. It reads each key as a string, parses id into a
 * Long, and maps action and type onto their enums. A missing key leaves the matching field null,
 * and an unknown action or type name also becomes null. All fields are public and are set only in
 * the constructor.
 */
package com.privibex.app.around.model;

import android.os.Bundle;

import java.io.Serializable;

public class Push implements Serializable {
    private static final long serialVersionUID = -4899331925011558424L;
    /**
     * Public and non-final, so its value can be reassigned at runtime.
     */
    public static String BUNDLE_KEY = "com.privibex.app.around.data.domain.Push";

    public static enum PushAction {
        Link, Info, Exit, Online, Inducement, Invitation
    }

    public PushAction action;

    public String button;

    public Long id;

    public String message;

    public String path;
    public String pathV2;

    public String subtitle;

    public String title;

    public Notification.MessageType type;

    public Push(Bundle bundle) {

        String _id = bundle.getString("id");        
        // Long.valueOf is not guarded, so a non-numeric id string throws NumberFormatException out
        // of the constructor.
        if(_id != null) {
            this.id = Long.valueOf(_id);
        }

        String _action = bundle.getString("action");
        if(_action != null) {
            // Unknown action names are caught and stored as null, matching how
            // Notification.setAction handles them.
            try {
                this.action = PushAction.valueOf(_action);
            }catch(Exception e) {
                this.action = null;
            }
        }

        String _type = bundle.getString("type");
        if(_type != null) {
            try {
                this.type = Notification.MessageType.valueOf(_type);
            }catch(Exception e) {
                this.type = null;
            }
        }


        this.title = bundle.getString("title");
        this.subtitle = bundle.getString("subtitle");
        this.message = bundle.getString("message");
        this.button = bundle.getString("button");

        this.path = bundle.getString("path");
        this.pathV2 = bundle.getString("pathV2");
    }

}
