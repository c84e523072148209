/*
 * Wires up duplicate-submission checking: the filter wraps JSON requests before Spring MVC runs,
 * and the interceptor then reads the wrapped body on every path.
 */
package com.dalvivik.project.core.framework.interceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the repeat-submit interceptor and the filter that keeps JSON bodies re-readable.
 */
@Configuration
public class InterceptorConfig implements WebMvcConfigurer {

    @Autowired
    private RepeatSubmitInterceptor repeatSubmitInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Matches every path; the interceptor itself lets through handlers without @RepeatSubmit.
        registry.addInterceptor(repeatSubmitInterceptor).addPathPatterns("/**");
    }

    /**
     * Registered as a servlet filter on all URLs, so the wrapper is already in place when the
     * interceptor's preHandle runs.
     */
    @Bean
    public FilterRegistrationBean<RepeatableFilter> repeatableFilter() {
        FilterRegistrationBean<RepeatableFilter> registration = new FilterRegistrationBean<>(new RepeatableFilter());
        registration.addUrlPatterns("/*");
        registration.setName("repeatableFilter");
        return registration;
    }
}
