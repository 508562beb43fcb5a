/*
 * Serializable icon number with a per-instance version that starts null, separate from the static
 * VERSION constant.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Emoticon implements Serializable {
    
    private static final long serialVersionUID = -3488018464128250326L;

    public static final int VERSION = 1;
    public Integer version;
    public Integer icon;
}
