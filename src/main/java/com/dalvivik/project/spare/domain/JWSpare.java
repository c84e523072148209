/*
 * Entity for one spare part, mapped by MyBatis-Plus to table jw_spare with a string primary key in
 * spare_id. Its fields marked @Excel, with the Chinese column headers given in each annotation,
 * are the ones the project's Excel utility handles. Company and department ids, the workflow flag
 * and the image path have no @Excel mark, so that utility does not handle them. Every new instance
 * starts with isSent "1", sentStatus "0" and sentTarget "102", so a row saved without touching
 * them keeps those values. All setters return the same instance, which allows chains such as new
 * JWSpare().setSpareCode(code).setUnitName(unit).
 */
package com.dalvivik.project.spare.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dalvivik.project.core.common.utils.poi.Excel;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;

@ToString
@EqualsAndHashCode()
@Accessors(chain = true)
@Data
@TableName("jw_spare")
public class JWSpare extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @Getter
    @TableId(value = "spare_id", type = IdType.ASSIGN_UUID)
    private String spareId;

    /**
     * 编码
     */
    @Getter
    @Excel(name = "编码")
    private String spareCode;

    /**
     * 中文名称
     */
    @Getter
    @Excel(name = "中文名称")
    private String spareCname;

    /**
     * 英文名称
     */
    @Getter
    @Excel(name = "英文名称")
    private String spareEname;

    /**
     * 规格
     */
    @Getter
    @Excel(name = "规格")
    private String spareSpec;

    /**
     * 型号
     */
    @Getter
    @Excel(name = "型号")
    private String spareModel;

    /**
     * 单位
     */
    @Getter
    @Excel(name = "单位")
    private String unitName;

    /**
     * 参数
     */
    @Getter
    @Excel(name = "参数")
    private String spareMemo;

    /**
     * 是否关键备件，0 否；1 是
     */
    @Getter
    @Excel(name = "是否关键备件，0 否；1 是")
    private String isCritical;

    /**
     * 公司id
     */
    @Getter
    private String companyId;

    /**
     * 部门id
     */
    @Getter
    private String sysDepartmentId;

    /**
     * 是否发送，默认 1
     */
    @Getter
    private String isSent = "1";

    /**
     * 发送状态，默认 0
     */
    @Getter
    private String sentStatus = "0";

    /**
     * 发送目标，默认 102
     */
    @Getter
    private String sentTarget = "102";

    /**
     * 是否通过工作流审批
     */
    @Getter
    private String isWfpass;

    /**
     * 照片地址
     */
    @Getter
    private String imageSrc;

    /**
     * With IdType.ASSIGN_UUID, MyBatis-Plus generates the id on insert only when spareId is still
     * null. An id set here before inserting is therefore kept as given.
     */
    public JWSpare setSpareId (String spareId){
        this.spareId = spareId;
        return this;
    }
    public JWSpare setSpareCode (String spareCode){
        this.spareCode = spareCode;
        return this;
    }
    public JWSpare setSpareCname (String spareCname){
        this.spareCname = spareCname;
        return this;
    }
    public JWSpare setSpareEname (String spareEname){
        this.spareEname = spareEname;
        return this;
    }
    public JWSpare setSpareSpec (String spareSpec){
        this.spareSpec = spareSpec;
        return this;
    }
    public JWSpare setSpareModel (String spareModel){
        this.spareModel = spareModel;
        return this;
    }
    public JWSpare setUnitName (String unitName){
        this.unitName = unitName;
        return this;
    }
    public JWSpare setSpareMemo (String spareMemo){
        this.spareMemo = spareMemo;
        return this;
    }
    /**
     * The Excel header defines "0" as no and "1" as yes, but nothing here checks the value, so any
     * string is stored unchanged.
     */
    public JWSpare setIsCritical (String isCritical){
        this.isCritical = isCritical;
        return this;
    }
    public JWSpare setCompanyId (String companyId){
        this.companyId = companyId;
        return this;
    }
    public JWSpare setSysDepartmentId (String sysDepartmentId){
        this.sysDepartmentId = sysDepartmentId;
        return this;
    }
    /**
     * Calling this with null replaces the default "1" with null rather than restoring the default.
     */
    public JWSpare setIsSent (String isSent){
        this.isSent = isSent;
        return this;
    }
    /**
     * Overwrites the initial "0" the same way, so passing null does not bring the default back.
     */
    public JWSpare setSentStatus (String sentStatus){
        this.sentStatus = sentStatus;
        return this;
    }
    /**
     * Overwrites the initial "102"; any string, including null, is accepted as given.
     */
    public JWSpare setSentTarget (String sentTarget){
        this.sentTarget = sentTarget;
        return this;
    }
    public JWSpare setIsWfpass (String isWfpass){
        this.isWfpass = isWfpass;
        return this;
    }
    public JWSpare setImageSrc (String imageSrc){
        this.imageSrc = imageSrc;
        return this;
    }
    /**
     * Field initializers run right after super() returns, which is why every instance built here
     * already holds the three send-state defaults.
     */
    public JWSpare () {
        super();
    }
}
