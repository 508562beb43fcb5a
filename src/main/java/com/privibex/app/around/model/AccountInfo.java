/*
 * Mutable bean recording an account's email, registration and migration states and an expiration
 * date, with a no-argument constructor and plain accessors; all four fields start null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.Date;

public class AccountInfo implements Serializable {
    /**
     * Fixed version id checked on deserialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -9013869746276101977L;

    /**
     * Java serialization stores enum constants by name, so renaming a constant breaks stored data
     * while reordering does not.
     */
    public enum RegistrationState {
        Unregistered,
        Requested,
        Authenticated,
    }

    public enum MigrationState {
        Unrequested,
        Requested,
        Migrated,
    }

    private String email;

    private RegistrationState registrationState;

    private Date expiration;

    private MigrationState migrationState;

    public AccountInfo() {

    }

    public String getEmail() {
        return email;
    }

    public Date getExpiration() {
        return expiration;
    }

    public MigrationState getMigrationState() {
        return migrationState;
    }

    public RegistrationState getRegistrationState() {
        return registrationState;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public void setMigrationState(MigrationState migrationState) {
        this.migrationState = migrationState;
    }

    public void setRegistrationState(RegistrationState registrationState) {
        this.registrationState = registrationState;
    }
}
