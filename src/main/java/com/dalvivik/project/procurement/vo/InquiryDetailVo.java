/*
 * An inquiry detail plus a display label for its unit.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.procurement.domain.InquiryDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper is false, so equality compares only unitNameLabel.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class InquiryDetailVo extends InquiryDetail {
    private String unitNameLabel;
}
