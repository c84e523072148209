/*
 * Adapts SecurityUtils.encrypt to Spring Security's PasswordEncoder. encode returns its output,
 * and matches encrypts the raw password again and compares the two strings exactly, so a match
 * needs encrypt to return the same string for the same input.
 */
package com.dalvivik.project.core.framework.security.PasswordEncoder;

import com.dalvivik.project.core.common.utils.SecurityUtils;

import java.util.Objects;

import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * 密码加密方式
 */
public class PasswordEncoderService implements PasswordEncoder {

    @Override
    public String encode(CharSequence rawPassword) {
        return privateEncode(rawPassword);
    }

    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        return Objects.equals(this.privateEncode(rawPassword), encodedPassword);
    }

    private String privateEncode(final CharSequence rawPassword){
        // String.valueOf turns a null rawPassword into the text "null" before encryption.
        String encryptResult = SecurityUtils.encrypt(String.valueOf(rawPassword));
        return encryptResult;
    }
}
