/*
 * Adapts a SysUser to Spring Security's UserDetails. The password and name come from the user, the
 * authorities list is always empty, and only the enabled flag depends on user data.
 */
package com.dalvivik.project.core.framework.security;

import com.dalvivik.project.core.project.system.domain.SysUser;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Security principal: the user (with roles, roleIds and dept loaded), its permission strings and its token.
 * Stored in Redis under Constants.LOGIN_TOKEN_KEY + token.
 */
@Data
@NoArgsConstructor
public class LoginUser implements UserDetails {
    private static final long serialVersionUID = 1L;

    /**
     * Must be set before getPassword, getUsername or isEnabled is called, since they read it
     * without a null check.
     */
    private SysUser user;

    private Set<String> permissions;

    private String token;

    /**
     * Leaves token unset; it is assigned later through its setter.
     */
    public LoginUser(SysUser user, Set<String> permissions) {
        this.user = user;
        this.permissions = permissions;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Empty, so the strings in permissions are the only per-user rights this object carries.
        return Collections.emptyList();
    }

    @Override
    public String getPassword() {
        return user.getPassword();
    }

    @Override
    public String getUsername() {
        return user.getUserName();
    }

    /**
     * Expiry, locking and credential age are not tracked here, so these three checks always pass.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    /**
     * Any status other than "1", including null, counts as enabled.
     */
    @Override
    public boolean isEnabled() {
        // sys_user.status "1" = 停用
        return !"1".equals(user.getStatus());
    }
}
