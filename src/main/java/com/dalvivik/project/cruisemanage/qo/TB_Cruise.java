package com.dalvivik.project.cruisemanage.qo;

import java.util.Date;

import lombok.Data;

@Data
public class TB_Cruise {
    private String id;             // ID
    private String oldId;          //原始航次表ID
    private String cruiseCode;     //船舶代码
    private String cruiseName;     //航次名称
    private String cruiseNumber;   //航次编号
    /**
     * The bounding-box coordinates are strings, so numeric checks or comparisons need parsing
     * first.
     */
    private String leftLong;   //航次左经度
    private String topLat;     //航次上纬度
    private String rightLong;    //航次右经度
    private String bottomLat;      //航次下纬度
    private String startPort;      //起始港
    private String endPort;        //结束港
    /**
     * These dates are strings, so ordering them is textual and needs one consistent format.
     */
    private String startTime;      //出港日期
    private String endTime;        //返回日期
    private String loadTime;       //装港时间
    private String unloadTime;     //卸港时间
    /**
     * Day counts and mileage are strings too.
     */
    private String loadDays;       //系泊装港天数
    private String unloadDays;     //系泊卸港天数
    private String operationInSeaDays;  //运行天数
    private String executeDays;    //执行天数
    private String captain;        //船长
    private String chiefExplorer;  //总勘人员
    private String chiefScientist; //首席科学家
    private String seaArea;        //海区
    private String cruiseStatu;    //航次状态
    private String isScientificCruise;   //是否为科考航次
    private String cruiseType;     //航次类型
    private String carryingNumber; //搭载编号
    private String carryingUnit;   //搭载单位
    private String projectUnit;    //项目单位
    private String projectType;    //项目分类
    private String mileage;        //航程
    private Date lastModifiedDate;    //最后修改时间
    private String lastModifiedUserId;  //最后修改人
    private String createrId;          //创建人ID
    private String createrName;        //创建人
    private Date createTime;         //创建时间
    private String isdel;              //是否删除
}
