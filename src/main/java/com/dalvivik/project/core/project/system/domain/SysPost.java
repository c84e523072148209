/*
 * Post bean holding a code, name, sort value and status, with Lombok accessors and no MyBatis-Plus
 * table mapping; equality also takes in the BaseEntity fields.
 */
package com.dalvivik.project.core.project.system.domain;

import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 岗位 (used only by ISysPostService, which has no implementation).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysPost extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long postId;
    private String postCode;
    private String postName;
    private Integer postSort;
    private String status;
}
