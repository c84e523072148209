/*
 * Notice bean with Lombok accessors and no MyBatis-Plus table mapping; equals and hashCode also
 * compare the fields inherited from BaseEntity.
 */
package com.dalvivik.project.core.project.system.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 公告 (used only by ISysNoticeService, which has no implementation).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysNotice extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long noticeId;
    private String noticeTitle;
    /** 1通知 2公告 */
    private String noticeType;
    private String noticeContent;
    private String status;
}
