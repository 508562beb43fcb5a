/*
 * Pairs a path string with an int order in a serializable object with public fields.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class OrderedPath implements Serializable {
    private static final long serialVersionUID = -593609197449611779L;
    public String path;
    /**
     * The constructor always overwrites this -1 default.
     */
    public int order = -1;
    public OrderedPath(String path, int order) {
        this.path = path;
        this.order = order;
    }
}
