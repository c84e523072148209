/*
 * Attachment record stored in table hw_attachments, reusing the Attachments fields and reporting
 * the fixed type hw.
 */
package com.dalvivik.project.common.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.common.mapper.HwAttachmentsMapper;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.upload.domain.Attachments;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 台账附件信息
 *
 */
@TableName("hw_attachments")
@EqualsAndHashCode(callSuper = false)
@Data
public class HwAttachments extends Attachments implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String DIR_TYPE = "hw";

    /**
     * Looks up the mapper from the Spring context at call time, so plain new instances can save;
     * returns the inserted row count.
     */
    public int save(){
        return SpringUtils.getBean(HwAttachmentsMapper.class).insert(this);
    }

    /**
     * Always returns hw, whatever the instance holds.
     */
    public String getType(){
        return DIR_TYPE;
    }

}
