/*
 * Carries a maintenance detail row together with a nested list of further detail rows.
 */
package com.dalvivik.project.maintenance.vo;

import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 维护细节关联表封装类.
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwMaintenanceDetailBo extends JwMaintenanceDetail {

    /**
     * Nested detail rows; Lombok supplies the accessors.
     */
    private List<JwMaintenanceDetail> itemList;
}
