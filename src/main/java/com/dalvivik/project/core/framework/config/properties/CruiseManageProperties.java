package com.dalvivik.project.core.framework.config.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 航次管理系统接口地址 (yml keys cruiseManage.*; the prefix must be written in kebab-case, relaxed binding matches it)
 */
@Component
@ConfigurationProperties(prefix = "cruise-manage")
@Data
public class CruiseManageProperties
{
    //航次管理系统服务地址
    private String cruiseManageBootUrl;
    //OA服务地址
    private String oaBootUrl;
}
