/*
 * Fills audit columns by property name for MyBatis-Plus: insertFill runs for inserts and
 * updateFill for updates. On insert a non-empty createBy is kept, otherwise it becomes the
 * logged-in user's id or the literal "1"; createTime and delFlag "0" are set either way. On
 * update, updateBy and updateTime are always overwritten in the same way.
 */
package com.dalvivik.project.core.framework.web.domain.metahandle;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.SecurityUtilsSingleton;
import com.dalvivik.project.core.framework.security.LoginUser;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InsertUpdateMetaHandle implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(InsertUpdateMetaHandle.class);

    @Autowired
    private SecurityUtilsSingleton securityUtilsSingleton;

    @Override
    public void insertFill(MetaObject metaObject) {
        log.info("start insert fill...");
        //已设置创建人时保留原值
        if(ObjectUtil.isNotEmpty(getFieldValByName("createBy", metaObject))){
            setFieldValByName("createTime", DateUtils.getNowTime(), metaObject);
            setFieldValByName("delFlag", "0", metaObject);
            return;
        }

        // Falls back to "1" when there is no authentication or no login user; a user id of 42 is
        // stored as the string "42".
        if(securityUtilsSingleton.getAuthentication()!=null){
            LoginUser loginUser=securityUtilsSingleton.getLoginUser();
            if(loginUser!=null){
                setFieldValByName("createBy", String.valueOf(loginUser.getUser().getUserId()), metaObject);
            }else {
                setFieldValByName("createBy","1", metaObject);
            }
        }else {
            setFieldValByName("createBy","1", metaObject);
        }
        setFieldValByName("createTime", DateUtils.getNowTime(), metaObject);
        setFieldValByName("delFlag", "0", metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        log.info("start inser_update fill...");

        // Unlike insertFill, this does not check for an existing updateBy value.
        if(securityUtilsSingleton.getAuthentication()!=null){
            LoginUser loginUser=securityUtilsSingleton.getLoginUser();
            if(loginUser!=null){
                setFieldValByName("updateBy", String.valueOf(loginUser.getUser().getUserId()), metaObject);
            }else {
                setFieldValByName("updateBy","1", metaObject);
            }
        }else {
            setFieldValByName("updateBy","1", metaObject);
        }
        setFieldValByName("updateTime", DateUtils.getNowTime(), metaObject);
    }
}
