/*
 * Maps the zc_instrument_spare table, where each row links one instrument id to one spare id; the
 * key is a UUID string that MyBatis-Plus generates on insert.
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
 * 设备-备件关联 zc_instrument_spare.
 */
@Data
@Accessors(chain = true)
@TableName("zc_instrument_spare")
public class ZcInstrumentSpare extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;
    /**
     * The instrument side of the link, held as a plain string id with no key constraint enforced
     * here.
     */
    private String instrumentId;
    private String spareId;
}
