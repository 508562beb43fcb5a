/*
 * Holds server settings: a host plus messages for join failure, login failure and maintenance.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * 서버 상태 등을 저장할 때 필요한 도메인 클래스
 */
public class ServerConfig implements Serializable {

    private static final long serialVersionUID = -515548956819776161L;
    private String host;
    private String joinFailMessage;
    private String loginFailMessage;
    private String serverMaintenanceMessage;

    public String getHost() {
        return host;
    }

    /**
     * Underscored accessor names make bean introspection report the properties join_fail_message,
     * login_fail_message and server_maintenance_message, though the fields use camel case;
     * renaming these methods changes those property names.
     */
    public String getJoin_fail_message() {
        return joinFailMessage;
    }

    public String getLogin_fail_message() {
        return loginFailMessage;
    }

    public String getServer_maintenance_message() {
        return serverMaintenanceMessage;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setJoin_fail_message(String join_fail_message) {
        this.joinFailMessage = join_fail_message;
    }

    public void setLogin_fail_message(String login_fail_message) {
        this.loginFailMessage = login_fail_message;
    }

    public void setServer_maintenance_message(String server_maintenance_message) {
        this.serverMaintenanceMessage = server_maintenance_message;
    }

}
