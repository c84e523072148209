/*
 * Base class for entities. Its audit fields are marked for MyBatis-Plus to fill on insert
 * (creator, time, delete flag) or on update (updater, time). params is a map of request values
 * that is not a column, and it is never null through its getter.
 */
package com.dalvivik.project.core.framework.web.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

/**
 * Entity基类: audit columns filled by InsertUpdateMetaHandle, plus request params
 * (params.dataScope is read by the data-scope SQL as ${bean.params.dataScope}).
 */
@Data
public class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 创建者 */
    @TableField(fill = FieldFill.INSERT)
    private String createBy;

    /** 创建时间 */
    @TableField(fill = FieldFill.INSERT)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /** 更新者 */
    @TableField(fill = FieldFill.UPDATE)
    private String updateBy;

    /** 更新时间 */
    @TableField(fill = FieldFill.UPDATE)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /** 删除标志（0代表存在 -1代表删除） */
    @TableField(fill = FieldFill.INSERT)
    private String delFlag;

    /** 备注 */
    private String remark;

    /** 请求参数 */
    @TableField(exist = false)
    private Map<String, Object> params;

    public Map<String, Object> getParams()
    {
        // Created on first read, so callers can put entries directly, for example
        // getParams().put("dataScope", sql), on a fresh or deserialized entity.
        if (params == null)
        {
            params = new HashMap<>();
        }
        return params;
    }

    /** 执行本对象上所有 @VoFill 方法 */
    public void autoFill()
    {
        // Hands this entity to the static VoUtil.fillVo. Subclasses inherit it unchanged.
        VoUtil.fillVo(this);
    }
}
