/*
 * Sets up stateless, token-based security: no sessions or CSRF tokens, TokenAuthenticationFilter
 * placed before the username-password filter, and unauthenticated access reported through
 * AuthenticationEntryPointImpl. Also exposes the password encoder and Spring's
 * AuthenticationManager as beans, and turns on @PreAuthorize-style method checks.
 */
package com.dalvivik.project.core.framework.security;

import com.dalvivik.project.core.framework.security.PasswordEncoder.PasswordEncoderService;
import com.dalvivik.project.core.framework.security.filter.TokenAuthenticationFilter;
import com.dalvivik.project.core.framework.security.handle.AuthenticationEntryPointImpl;
import com.dalvivik.project.core.framework.security.service.TokenService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Stateless token security: POST /login is open, every other request needs a valid Bearer token.
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig {

    @Bean
    public PasswordEncoder passwordEncoder() {
        // The PasswordEncoder bean is the one Spring's default authentication provider uses to
        // compare passwords.
        return new PasswordEncoderService();
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration configuration) throws Exception {
        // Exposes the manager Spring builds from the configured user-details and encoder beans, so
        // it can be injected.
        return configuration.getAuthenticationManager();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, TokenService tokenService,
                                                   AuthenticationEntryPointImpl entryPoint) throws Exception {
        // The client sends the token in a header and STATELESS creates no session. "/error" is
        // left open so error responses reach the client instead of becoming authentication
        // failures, and the token filter runs before form login so a valid token authenticates the
        // request first.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling().authenticationEntryPoint(entryPoint).and()
                .authorizeRequests()
                .antMatchers("/login", "/error").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new TokenAuthenticationFilter(tokenService), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
