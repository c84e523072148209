package com.dalvivik.project.common.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 精维图片信息: one image attached to a business record (source = business type, used as the
 * upload directory; sourceId = the record's id).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("jw_photo_desc")
public class JwPhotoDesc extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_UUID)
    private String id;

    /** 业务来源 */
    @TableField("source")
    private String source;

    /** 关联主键 */
    @TableField("source_id")
    private String sourceId;

    /** 图片路径, e.g. /jw/{source}/{fileName} */
    @TableField("img")
    private String img;
}
