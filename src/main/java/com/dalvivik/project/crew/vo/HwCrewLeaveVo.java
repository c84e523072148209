/*
 * Pairs a leave application header with its detail rows, which carry crew name and joined date
 * once initInfo runs.
 */
package com.dalvivik.project.crew.vo;

import com.dalvivik.project.crew.domain.HwCrewLeave;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class HwCrewLeaveVo extends HwCrewLeave {

    /**
     * 申请明细
     */
    private List<HwCrewLeaveDetailVo> applyDetails;
}
