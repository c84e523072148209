/*
 * Entity for jw_instrument_post declaring just a UUID key. The Lombok equals and hashCode skip
 * BaseEntity, so they treat two rows as equal exactly when their ids match.
 */
package com.dalvivik.project.instrument.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 设备岗位 (only reached through its mapper).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_instrument_post")
public class JWInstrumentPost extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set to a fresh UUID string on insert if null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
}
