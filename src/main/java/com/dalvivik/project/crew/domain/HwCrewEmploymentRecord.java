/*
 * Holds one row of the hw_crew_employment_record table, which MyBatis-Plus maps field by field
 * through the annotations: a crew member's earlier job with start and finish dates, ship, rank,
 * company, department, description and a sort key. Instances are filled either by the mapper when
 * reading rows or by callers through chained setters. Jackson writes both dates as day-only text.
 * Equality and hashing use every field declared here, including the id, so two objects match only
 * when all ten values match.
 */
package com.dalvivik.project.crew.domain;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * The table name is given explicitly, so renaming the class does not change which table
 * MyBatis-Plus reads and writes.
 */
@TableName("hw_crew_employment_record")
public class HwCrewEmploymentRecord extends BaseEntity implements Serializable {
    private static final long serialVersionUID=1L;

    /**
     * With ASSIGN_UUID, MyBatis-Plus generates a UUID string for this key on insert when the field
     * is still null. An id that is already set is stored as it is.
     */
    @TableId(value = "Id", type = IdType.ASSIGN_UUID)
    private String id;

    @TableField("crew_id")
    private String crewId;

    /**
     * In JSON the time of day is dropped, so a value read back from JSON holds midnight in the
     * time zone Jackson uses. Equality then fails against a Date that still carries hours.
     */
    @TableField("start_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date startTime;

    @TableField("finish_time")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date finishTime;

    @TableField("history_ship")
    private String historyShip;

    @TableField("history_rank")
    private String historyRank;

    @TableField("history_company")
    private String historyCompany;

    @TableField("history_department")
    private String historyDepartment;

    @TableField("work_desc")
    private String workDesc;

    /**
     * A Long, so a record that was never given a sort key holds null, not zero.
     */
    @TableField("sort_id")
    private Long sortId;

    public String getId() {
        return this.id;
    }

    public String getCrewId() {
        return this.crewId;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public Date getFinishTime() {
        return this.finishTime;
    }

    public String getHistoryShip() {
        return this.historyShip;
    }

    public String getHistoryRank() {
        return this.historyRank;
    }

    public String getHistoryCompany() {
        return this.historyCompany;
    }

    public String getHistoryDepartment() {
        return this.historyDepartment;
    }

    public String getWorkDesc() {
        return this.workDesc;
    }

    public Long getSortId() {
        return this.sortId;
    }

    /**
     * Every setter returns this, so calls can be chained, as in new
     * HwCrewEmploymentRecord().setCrewId(c).setSortId(1L).
     */
    public HwCrewEmploymentRecord setId(String id) {
        this.id= id;
        return this;
    }

    public HwCrewEmploymentRecord setCrewId(String crewId) {
        this.crewId= crewId;
        return this;
    }

    public HwCrewEmploymentRecord setStartTime(Date startTime) {
        this.startTime= startTime;
        return this;
    }

    public HwCrewEmploymentRecord setFinishTime(Date finishTime) {
        this.finishTime= finishTime;
        return this;
    }

    public HwCrewEmploymentRecord setHistoryShip(String historyShip) {
        this.historyShip= historyShip;
        return this;
    }

    public HwCrewEmploymentRecord setHistoryRank(String historyRank) {
        this.historyRank= historyRank;
        return this;
    }

    public HwCrewEmploymentRecord setHistoryCompany(String historyCompany) {
        this.historyCompany= historyCompany;
        return this;
    }

    public HwCrewEmploymentRecord setHistoryDepartment(String historyDepartment) {
        this.historyDepartment= historyDepartment;
        return this;
    }

    public HwCrewEmploymentRecord setWorkDesc(String workDesc) {
        this.workDesc= workDesc;
        return this;
    }

    public HwCrewEmploymentRecord setSortId(Long sortId) {
        this.sortId= sortId;
        return this;
    }




    /**
     * Lists only the fields declared in this class, not those of BaseEntity. Dates print through
     * Date.toString.
     */
    @Override
    public String toString() {
        return "HwCrewEmploymentRecord("+"id="+getId()+", crewId="+getCrewId()+", startTime="+getStartTime()+", finishTime="+getFinishTime()+", historyShip="+getHistoryShip()+", historyRank="+getHistoryRank()+", historyCompany="+getHistoryCompany()+", historyDepartment="+getHistoryDepartment()+", workDesc="+getWorkDesc()+", sortId="+getSortId()+")";
    }

    /**
     * Compares the ten fields declared here one by one, null-safe: two nulls count as equal, while
     * null against a value does not. State held in BaseEntity is not compared, because
     * super.equals is never called.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this){
            return true;
        }
        if (!(other instanceof HwCrewEmploymentRecord)){
            return false;
        }
        HwCrewEmploymentRecord other$ = (HwCrewEmploymentRecord) other;
        // Asks the other object whether it accepts this class as well. A subclass that overrides
        // canEqual can refuse, which keeps the comparison symmetric in both directions.
        if (!other$.canEqual((Object) this)){
            return false;
        }
        // The id takes part, so a saved row and an unsaved copy with identical data are unequal.
        // Two unsaved records with the same data and a null id are equal.
        Object this$id = this.getId(), other$id = other$.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)){
            return false;
        }
        Object this$crewId = this.getCrewId(), other$crewId = other$.getCrewId();
        if (this$crewId == null ? other$crewId != null : !this$crewId.equals(other$crewId)){
            return false;
        }
        Object this$startTime = this.getStartTime(), other$startTime = other$.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)){
            return false;
        }
        Object this$finishTime = this.getFinishTime(), other$finishTime = other$.getFinishTime();
        if (this$finishTime == null ? other$finishTime != null : !this$finishTime.equals(other$finishTime)){
            return false;
        }
        Object this$historyShip = this.getHistoryShip(), other$historyShip = other$.getHistoryShip();
        if (this$historyShip == null ? other$historyShip != null : !this$historyShip.equals(other$historyShip)){
            return false;
        }
        Object this$historyRank = this.getHistoryRank(), other$historyRank = other$.getHistoryRank();
        if (this$historyRank == null ? other$historyRank != null : !this$historyRank.equals(other$historyRank)){
            return false;
        }
        Object this$historyCompany = this.getHistoryCompany(), other$historyCompany = other$.getHistoryCompany();
        if (this$historyCompany == null ? other$historyCompany != null : !this$historyCompany.equals(
                other$historyCompany)){
            return false;
        }
        Object this$historyDepartment = this.getHistoryDepartment(), other$historyDepartment = other$.getHistoryDepartment();
        if (this$historyDepartment == null ? other$historyDepartment != null : !this$historyDepartment.equals(
                other$historyDepartment)){
            return false;
        }
        Object this$workDesc = this.getWorkDesc(), other$workDesc = other$.getWorkDesc();
        if (this$workDesc == null ? other$workDesc != null : !this$workDesc.equals(other$workDesc)){
            return false;
        }
        Object this$sortId = this.getSortId(), other$sortId = other$.getSortId();
        if (this$sortId == null ? other$sortId != null : !this$sortId.equals(other$sortId)){
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add fields of their own can override this to return false for plain
     * instances of this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HwCrewEmploymentRecord;
    }

    /**
     * Folds the same ten fields that equals uses, so equal objects always give equal hashes. The
     * fields are mutable, so changing one after the object has been put in a HashSet or a HashMap
     * key makes it unreachable there.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // A null field adds 43. With every field null, the result runs 1*59+43 = 102, then
        // 102*59+43 = 6061, and so on, wrapping silently on int overflow.
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $crewId = this.getCrewId();
        result = result * 59 + ($crewId == null ? 43 : $crewId.hashCode());
        Object $startTime = this.getStartTime();
        result = result * 59 + ($startTime == null ? 43 : $startTime.hashCode());
        Object $finishTime = this.getFinishTime();
        result = result * 59 + ($finishTime == null ? 43 : $finishTime.hashCode());
        Object $historyShip = this.getHistoryShip();
        result = result * 59 + ($historyShip == null ? 43 : $historyShip.hashCode());
        Object $historyRank = this.getHistoryRank();
        result = result * 59 + ($historyRank == null ? 43 : $historyRank.hashCode());
        Object $historyCompany = this.getHistoryCompany();
        result = result * 59 + ($historyCompany == null ? 43 : $historyCompany.hashCode());
        Object $historyDepartment = this.getHistoryDepartment();
        result = result * 59 + ($historyDepartment == null ? 43 : $historyDepartment.hashCode());
        Object $workDesc = this.getWorkDesc();
        result = result * 59 + ($workDesc == null ? 43 : $workDesc.hashCode());
        Object $sortId = this.getSortId();
        result = result * 59 + ($sortId == null ? 43 : $sortId.hashCode());
        return result;
    }
}
