/*
 * Pairs a dispatch header with its detail rows, each able to carry the crew name and joined date
 * through initInfo.
 */
package com.dalvivik.project.crew.vo;

import com.dalvivik.project.crew.domain.HwCrewDispatch;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class HwCrewDispatchVo extends HwCrewDispatch {
    /**
     * 明细
     */
    private List<HwCrewDispatchDetailVo> dispatchList;

}
