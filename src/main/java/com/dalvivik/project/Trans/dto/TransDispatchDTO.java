/*
 * Extends the dispatch record with its detail rows and workflow check-info. Lombok generates the
 * accessors, a toString of these three fields only, and equals/hashCode that also call the
 * superclass versions.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.domain.HwCrewDispatchDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * 调度令信息 传输对象
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class TransDispatchDTO extends HwCrewDispatch {
    private List<HwCrewDispatchDetail> detailList;
    private WfCheckinfo wfCheckinfo;
    private List<WfCheckinfoDetail> wfCheckinfoDetailList;
}
