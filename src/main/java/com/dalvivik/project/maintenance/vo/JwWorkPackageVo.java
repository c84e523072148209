/*
 * Extends the work-package entity with a list of instruments, an array of work-item strings and a
 * single instrument id, all with Lombok accessors.
 */
package com.dalvivik.project.maintenance.vo;

import com.dalvivik.project.instrument.vo.InstrumentVo;
import com.dalvivik.project.maintenance.domain.JwWorkPackage;
import lombok.Data;

import java.util.List;

@Data
public class JwWorkPackageVo extends JwWorkPackage {
    private List<InstrumentVo> instrumentList;
    private String[] jwWorkItems;
    private String instrumentId;

}
