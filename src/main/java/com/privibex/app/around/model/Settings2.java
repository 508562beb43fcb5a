/*
 * Serializable settings bean with one Boolean option, showSecretArticleBgOnList, which is true for
 * a new instance.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Settings2 implements Serializable {
    private static final long serialVersionUID = -2390864684834505739L;

    private Boolean showSecretArticleBgOnList = true;

    public Settings2() {

    }

    public Boolean getShowSecretArticleBgOnList() {
        return showSecretArticleBgOnList;
    }

    /**
     * Accepts null, which then replaces the true default.
     */
    public void setShowSecretArticleBgOnList(Boolean showSecretArticleBgOnList) {
        this.showSecretArticleBgOnList = showSecretArticleBgOnList;
    }
}
