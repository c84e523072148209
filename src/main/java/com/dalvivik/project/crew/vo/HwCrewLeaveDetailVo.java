/*
 * Adds the crew member's name and joined date to a leave detail row; both stay null until initInfo
 * copies them from the crew record, and the date serializes as yyyy-MM-dd.
 */
package com.dalvivik.project.crew.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import com.dalvivik.project.crew.mapper.HwCrewMapper;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
public class HwCrewLeaveDetailVo extends HwCrewLeaveDetail {
    /**
     * 姓名
     */
    private String userCname;

    /**
     * 任职日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date joinedDay;

    /**
     * Returns without change when the crew id is blank or no crew record matches it; otherwise one
     * lookup by id overwrites both fields.
     */
    public void initInfo() {
        if (StringUtils.isNotBlank(this.getCrewId())) {
            final HwCrewMapper mapper = SpringUtils.getBean(HwCrewMapper.class);
            final HwCrew crew = mapper.selectById(this.getCrewId());
            if (null == crew) return;

            this.userCname = crew.getUserCname();
            this.joinedDay = crew.getJoinedDay();
        }
    }
}
