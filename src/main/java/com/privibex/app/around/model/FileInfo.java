/*
 * Pairs an Integer id with a path string as a serializable bean; both start null and change only
 * through the setters.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class FileInfo implements Serializable {
    /**
     * Changing this value makes earlier serialized FileInfo objects unreadable.
     */
    private static final long serialVersionUID = 1354739489746497369L;

    private Integer id;
    private String path;

    public FileInfo() {

    }

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
