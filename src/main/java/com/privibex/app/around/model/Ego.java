/*
 * Serializable holder of a public integer icon and a color string.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Ego implements Serializable {
    
    private static final long serialVersionUID = 3483027503739317784L;
    public Integer icon;
    public String color;
}
