package com.dalvivik.project.core.project.system.domain.dto;

import com.dalvivik.project.core.project.system.domain.SysCcnotice;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A cc notice for display: the SysCcnotice fields plus the submitter's avatar and the date text.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysCcnoticeDTO extends SysCcnotice {
    private static final long serialVersionUID = 1L;

    private String userImg;
    private String time;
}
