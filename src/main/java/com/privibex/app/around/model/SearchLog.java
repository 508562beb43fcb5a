/*
 * A single serializable record whose public search field is read and written directly.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class SearchLog implements Serializable {

    private static final long serialVersionUID = -4317918894290111538L;
    public String search;
}
