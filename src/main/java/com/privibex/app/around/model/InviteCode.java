/*
 * Bean of five Integer values: id, depth, remainCodeCount, childrenCount and childrenDepth. No
 * constructor is declared, so Java's default one leaves all five null; callers unboxing them into
 * int must check for null first, or a NullPointerException follows.
 */
package com.privibex.app.around.model;

public class InviteCode {
    private Integer id;
    private Integer depth;
    private Integer remainCodeCount;
    private Integer childrenCount;
    private Integer childrenDepth;

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public Integer getChildrenDepth() {
        return childrenDepth;
    }

    public Integer getDepth() {
        return depth;
    }

    public Integer getId() {
        return id;
    }

    public Integer getRemainCodeCount() {
        return remainCodeCount;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setChildrenDepth(Integer childrenDepth) {
        this.childrenDepth = childrenDepth;
    }

    public void setDepth(Integer depth) {
        this.depth = depth;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRemainCodeCount(Integer remainCodeCount) {
        this.remainCodeCount = remainCodeCount;
    }
}
