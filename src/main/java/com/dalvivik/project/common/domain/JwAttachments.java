/*
 * Attachment record stored in table jw_attachments, reusing the Attachments fields and reporting
 * the fixed type jw.
 */
package com.dalvivik.project.common.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.common.mapper.JwAttachmentsMapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 精维附件信息
 *
 */
@TableName("jw_attachments")
@EqualsAndHashCode(callSuper = false)
@Data
public class JwAttachments extends Attachments implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String DIR_TYPE = "jw";

    /**
     * Looks up the mapper from the Spring context at call time, so plain new instances can save;
     * returns the inserted row count.
     */
    public int save(){
        return SpringUtils.getBean(JwAttachmentsMapper.class).insert(this);
    }

    /**
     * Always returns jw, whatever the instance holds.
     */
    public String getType(){
        return DIR_TYPE;
    }

}
