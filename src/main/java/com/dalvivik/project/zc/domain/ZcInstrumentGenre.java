/*
 * Declares only the UUID key of zc_instrument_genre. Any other data in the table reaches Java only
 * through fields inherited from BaseEntity or through mapper queries that select them.
 */
package com.dalvivik.project.zc.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * zc_instrument_genre (only used through its mapper).
 */
@Data
@Accessors(chain = true)
@TableName("zc_instrument_genre")
public class ZcInstrumentGenre extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
}
