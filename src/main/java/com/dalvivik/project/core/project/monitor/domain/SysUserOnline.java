/*
 * View of one active session: token id, user and department names, client address, location,
 * browser, OS and log-in time. All fields are plain, with Lombok accessors.
 */
package com.dalvivik.project.core.project.monitor.domain;

import lombok.Data;

import java.io.Serializable;

/**
 * 当前在线会话 (built from a LoginUser; loginTime in epoch milliseconds).
 */
@Data
public class SysUserOnline implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tokenId;
    private String deptName;
    private String userName;
    private String ipaddr;
    private String loginLocation;
    private String browser;
    private String os;
    private Long loginTime;
}
