/*
 * Extends the crew record with two export columns and fills the sea-day count from a remote
 * service, storing the raw response text.
 */
package com.dalvivik.project.crew.vo;

import cn.hutool.core.date.DateUtil;

import com.dalvivik.project.core.common.utils.http.HttpUtils;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.framework.config.properties.CruiseManageProperties;
import com.dalvivik.project.crew.domain.HwCrew;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class HwCrewAttendanceVo extends HwCrew {
    @Excel(name = "出海天数")
    private String executedays;

    @Excel(name = "休假总天数")
    private String holidays;


    /**
     * Overloads the generated String setter; skips when no joined date is set, else a date of
     * 2021-03-05 requests the configured base URL plus /cruise/executedays/sum/2021-03-05.
     */
    public void setExecutedays() {
        if (null == getJoinedDay()) {
            return;
        }

        final CruiseManageProperties properties = SpringUtils.getBean(CruiseManageProperties.class);
        final String execUrl = properties.getCruiseManageBootUrl() + "/cruise/executedays/sum/" + DateUtil.formatDate(getJoinedDay());

        this.setExecutedays(HttpUtils.sendGet(execUrl, ""));
    }
}
