/*
 * Extends the certificate entity with display fields that are resolved through lookups. Each
 * no-argument fill method gets a mapper from the Spring context through SpringUtils and queries by
 * an id held on the entity. These methods therefore need a running Spring context, and each lookup
 * costs a database call.
 */
package com.dalvivik.project.paper.vo;

import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.mapper.SysRoleMapper;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.mapper.HwCrewMapper;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.paper.Enum.PaperStatus;
import com.dalvivik.project.paper.domain.HwPaper;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Optional;

@Data
@EqualsAndHashCode(callSuper = true)
public class HwPaperVo extends HwPaper implements Serializable {

    private static final long serialVersionUID = 2L;

    private String description;

    private String responsibleName;

    private String instrumentName;

    private String userCname;

    public HwPaperVo() {

    }


    /**
     * Copies the entity's properties into this view through the project's BeanUtils, then resolves
     * only the crew name. The responsible name, description and instrument name stay null until
     * their fill methods are called.
     */
    public HwPaperVo(HwPaper hwPaper) {
        BeanUtils.copyProperties(hwPaper, this);
        //设置船员姓名
        this.setUserCname();
    }

    /**
     * A blank role leaves the name unchanged, and a null lookup result or a null role name stores
     * 无. The role must parse as a long, or Long.valueOf throws NumberFormatException.
     */
    public void setResponsibleName() {
        SysRoleMapper roleMapper = SpringUtils.getBean(SysRoleMapper.class);
        if (StringUtils.isNotBlank(this.getResponsibleRole())) {
            this.responsibleName = Optional.ofNullable(roleMapper.selectRoleById(Long.valueOf(getResponsibleRole())))
                    .map(SysRole::getRoleName).orElse("无");
        }
    }

    public void setDescription() {
        // Only the exact string 0 picks the first label; any other value, null included, picks the
        // second. For example, 0 with name A gives 船舶证书【A】当前状态为 followed by the PaperStatus name
        // and the fixed ending.
        String timeFlag = "0".equals(this.getPaperProperty()) ? "船舶证书" : "船员证书";
        this.setDescription(
                timeFlag + "【" + this.getName() + "】当前状态为" + PaperStatus.getName(this.getStatus()) + "，请申请重新签发！"
        );
    }

    /**
     * A blank crewId leaves the name unchanged, and a missing crew record sets it to null.
     */
    public void setUserCname() {
        if (StringUtils.isNotBlank(this.getCrewId())) {
            HwCrewMapper hwCrewMapper = SpringUtils.getBean(HwCrewMapper.class);
            this.userCname = Optional.ofNullable(hwCrewMapper.selectById(this.getCrewId())).map(HwCrew::getUserCname).orElse(null);
        }
    }

    public void setInstrumentName() {
        if (StringUtils.isNotBlank(this.getInstrumentId())) {
            JWInstrument jwInstrument = SpringUtils.getBean(JWInstrumentMapper.class)
                    .selectById(this.getInstrumentId());
            // A missing instrument record, or a null instrument name, stores 设备名异常 rather than
            // null.
            this.setInstrumentName(Optional.ofNullable(jwInstrument).map(JWInstrument::getName).orElse("设备名异常"));
        }
    }
}
