package com.dalvivik.project.core.framework.workflow.domain.DTO;

import java.util.Date;

import lombok.Data;

/*
 * 审批流程意见
 * */
@Data
public class WFCheckinfoDTO {
    /*
     * 表单标题
     * */
    public String unitName;
    /*
     * 提交申请人名字
     * */
    public String name;
    /*
     *表单内容
     * */
    public String content;
    /*
     * 提交时间
     * */
    public String time;
    /*
     * 业务类型
     * */
    public String yeStyleName;
    /*
     * 流程ID
     * */
    public String yeStyle;
    /*
     * 业务ID
     * */
    public String BusinessKeyID;
    /*
     * 提交时间
     * */
    public String commitTime;
    /*
     * 提交申请人
     * */
    public String commitUser;
    /*
     * 流程是否结束
     * */
    public String wfend;
    /*
     * 是否审核
     * */
    public String status;
    /*
     * 提交申请人名字
     * */
    public String commitUserName;
    /*
     * 审批意见
     * */
    private String wfcomments;
    /*
     * 审批时间
     * */
    private Date checktime;
    /*
     * 审批人
     * */
    private String checkuserName;
    /*
     * 审批人角色
     * */
    private String checkroldName;
    /*
     * 申请状态
     * */
    private String checkstate;
    /*
     * 申请编号
     * */
    private String applyCode;
    /*
     * 用户头像
     * */
    private String userImg;
}
