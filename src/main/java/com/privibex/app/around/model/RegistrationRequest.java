/*
 * Serializable registration request with a uid, an invitation flag and code, a referrer, an email,
 * a gender and a birth value, all null until set.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class RegistrationRequest implements Serializable {
    private static final long serialVersionUID = 4707502001150397972L;

    private String uid;
    private String invitationCode;
    /**
     * A Boolean wrapper kept apart from invitationCode; this class never checks one against the
     * other.
     */
    private Boolean invitation;
    private String referrer;
    private String email;
    /**
     * Uses User.Gender, so only MALE, FEMALE, NONE or null fit here, unlike UserSettings, which
     * carries gender as a String.
     */
    private User.Gender gender;
    /**
     * Integer wrapper; this class adds no range check.
     */
    private Integer birth;

    public Integer getBirth() {
        return birth;
    }

    public String getEmail() {
        return email;
    }

    public User.Gender getGender() {
        return gender;
    }

    public Boolean getInvitation() {
        return invitation;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUid() {
        return uid;
    }

    public void setBirth(Integer birth) {
        this.birth = birth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(User.Gender gender) {
        this.gender = gender;
    }

    public void setInvitation(Boolean invitation) {
        this.invitation = invitation;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
