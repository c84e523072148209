package com.dalvivik.project.core.project.system.domain.dto;

import com.dalvivik.project.core.project.system.domain.SysTodolist;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A to-do item for display: the SysTodolist fields plus the submitter's avatar, the date text and
 * the business type name.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysTodoListDTO extends SysTodolist {
    private static final long serialVersionUID = 1L;

    private String userImg;
    private String time;
    private String yeStyleName;
}
