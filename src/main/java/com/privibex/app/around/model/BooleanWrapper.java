package com.privibex.app.around.model;

/**
 * Boolean값을 포장하기 위한 도메인 클래스
 */

public class BooleanWrapper {

    /**
     * May be null, a third state besides true and false.
     */
    private Boolean value;

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }
}
