/*
 * Holds client environment data: a server maintenance message, a welcome message, an invitation
 * flag and a VersionInfo, each stored and returned as given.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * 클라이언트 환경 정보에 대한 도메인 클래스
 */
public class ClientMeta implements Serializable {

    /**
     * Public constant holding a fully qualified class-name string, which names a data.domain
     * package rather than this model package.
     */
    public static final String NAME = "com.privibex.app.around.data.domain.ClientMeta";
    private static final long serialVersionUID = -8937216528969894266L;
    private String serverMaintenanceMessage;
    private String welcomeMessage;
    /**
     * Boxed, so it has three states: true, false, or null when never set.
     */
    private Boolean invitation;
    private VersionInfo version;

    public Boolean getInvitation() {
        return invitation;
    }

    public String getServerMaintenanceMessage() {
        return serverMaintenanceMessage;
    }

    public VersionInfo getVersion() {
        return version;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setInvitation(Boolean invitation) {
        this.invitation = invitation;
    }

    public void setServerMaintenanceMessage(String serverMaintenanceMessage) {
        this.serverMaintenanceMessage = serverMaintenanceMessage;
    }

    public void setVersion(VersionInfo version) {
        this.version = version;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

}
