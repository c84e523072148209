/*
 * Gathers what the inquiry sheet needs for one email sequence record: the procurement, its line
 * items, the supplier, and the creator's name and department. The constructor does every database
 * read up front. It looks the mappers up through SpringUtils because InquiryExcelUtils builds the
 * object with new. It then fills the header fields that the sheet code writes out.
 */
package com.dalvivik.project.procurement.service.utils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.core.project.system.mapper.SysUserMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.pur.domain.PurSupplier;
import com.dalvivik.project.pur.mapper.PurSupplierMapper;

import java.util.List;

import lombok.Data;

@Data
public class InquiryExcelBo {

    private String applyTarget;
    private String to;
    private String attn;
    private String our_ref;
    private String re;
    private String inquirier;
    private String department;
    private List<ProcurementInfo> procurementInfoList;

    private Procurement procurement;
    private PurSupplier purSupplier;
    private SysEmailSequence sysEmailSequence;

    public InquiryExcelBo(SysEmailSequence sysEmailSequence) {
        // 数据库查询
        SysUserMapper sysUserMapper = SpringUtils.getBean(SysUserMapper.class);
        ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
        PurSupplierMapper purSupplierMapper = SpringUtils.getBean(PurSupplierMapper.class);
        ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);

        Procurement procurement = procurementMapper.selectById(sysEmailSequence.getProcurementId());

        PurSupplier purSupplier = purSupplierMapper.selectById(sysEmailSequence.getSupplierId());

        QueryWrapper<ProcurementInfo> lqw = new QueryWrapper<>();
        lqw.eq("procurementid", sysEmailSequence.getProcurementId());
        // sort+0 makes the database compare sort as a number, so 10 follows 9 even when the column
        // holds text.
        lqw.orderByAsc("sort+0");
        // A null del_flag counts as 1 and is kept; 0 is kept and -1 or lower is dropped.
        lqw.gt("IFNULL(del_flag,1)", -1);
        List<ProcurementInfo> procurementInfoList = procurementInfoMapper.selectList(lqw);

        // The procurement must exist, as its fields are read without a null check. The setter also
        // copies the label into re.
        setApplyTarget(procurement.getApplyTarget());
        this.procurement = procurement;
        this.procurementInfoList = procurementInfoList;
        this.purSupplier = purSupplier;
        this.sysEmailSequence = sysEmailSequence;

        // A missing supplier leaves to as null.
        this.to = purSupplier != null ? purSupplier.getCnName() : null;
        this.attn = sysEmailSequence.getAddrToName();
        this.our_ref = procurement.getApplyCode();

        // createBy must hold a numeric user id, or Long.parseLong throws NumberFormatException.
        SysUser sysUser = sysUserMapper.selectUserById(Long.parseLong(sysEmailSequence.getCreateBy()));
        this.inquirier = sysUser.getNickName();
        this.department = sysUser.getDept().getDeptName();
    }

    /**
     * Maps the short purpose code to its Chinese label, e.g. "wl" becomes 船舶物料采购. An unknown
     * non-blank code leaves the field as it was, which is null on the constructor's call. A blank
     * value is stored as given, and re always ends equal to applyTarget.
     */
    public void setApplyTarget(String applyTarget) {
        if (StringUtils.isNotBlank(applyTarget)) {
            switch (applyTarget) {
                case "ry":
                    this.applyTarget = "燃油采购";
                    break;
                case "hy":
                    this.applyTarget = "滑油采购";
                    break;
                case "wl":
                    this.applyTarget = "船舶物料采购";
                    break;
                case "bj":
                    this.applyTarget = "船舶备件采购";
                    break;
                case "cg":
                    this.applyTarget = "通用采购";
                    break;
            }
        } else {
            this.applyTarget = applyTarget;
        }
        this.re = this.applyTarget;
    }

}
