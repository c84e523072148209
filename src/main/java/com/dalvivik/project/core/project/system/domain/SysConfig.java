/*
 * Parameter configuration row mapped to sys_config through MyBatis-Plus. It holds a key/value pair
 * with a display name, and a type marking built-in rows. Audit fields come from BaseEntity.
 */
package com.dalvivik.project.core.project.system.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 参数配置 sys_config; each row is mirrored in Redis under "sys_config:" + configKey.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_config")
public class SysConfig extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves configId to the database's auto-increment, so inserts should leave it
     * null.
     */
    @TableId(value = "config_id", type = IdType.AUTO)
    private Long configId;
    private String configName;
    private String configKey;
    private String configValue;
    /** Y 系统内置 N 否 */
    private String configType;
}
