package com.dalvivik.project.core.framework.security;

import lombok.Data;

/** JSON body of POST /login. */
@Data
public class LoginBody {
    private String username;
    private String password;
}
