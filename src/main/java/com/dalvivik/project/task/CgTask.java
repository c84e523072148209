/*
 * Copies route application records and their detail rows into procurement records, to-do entries
 * and procurement item rows, using MyBatis mappers found by class name and called through
 * reflection. copyApplyToProcurement selects the applications not yet copied. For each one it
 * fills a new procurement object with copyApply and inserts it, then calls inserTodoList to add a
 * to-do entry pointing at the new procurement. It then marks the application copied and turns each
 * unmarked detail into an item row with copyApplyDetail. The injected SqlSession is the only
 * shared state, and every mapper proxy is built from it. A procurement must be inserted before its
 * to-do entry and item rows, because both read its id.
 */
package com.dalvivik.project.task;

import cn.hutool.core.util.ReflectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;

import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring registers this bean under the name cgTask. It holds no state other than the injected
 * SqlSession.
 */
@Component("cgTask")
public class CgTask {

    /**
     * Every mapper proxy in this class wraps the mapper that this session returns for the
     * interface.
     */
    @Autowired
    private SqlSession sqlSession;

    /**
     * One run's inserts and updates all belong to this transaction. That includes the ones made in
     * inserTodoList, which is called directly on this object rather than through the Spring proxy.
     */
    @Transactional
	public void copyApplyToProcurement(){

        // Any failure in this block lands in the catch, whether a missing class, a reflective call
        // with no matching method, a failed String cast or a database error.
        try {
            //创建JwApplyMapper代理
            Class ShipApplyMapperClass = Class.forName("com.dalvivik.project.apply.mapper.JwApplyMapper");
            // Mapper interfaces are loaded by name at run time. A class that cannot be found goes
            // to the catch below and aborts the whole run.
            Object shipApplyMapper = Proxy.newProxyInstance(ShipApplyMapperClass.getClassLoader(),new Class[]{ShipApplyMapperClass},new MapperInvocationHandler(sqlSession.getMapper(ShipApplyMapperClass)));
            //创建JwApplyDetailMapper代理
            Class ShipApplyDetailMapperClass = Class.forName("com.dalvivik.project.apply.mapper.JwApplyDetailMapper");
            // Each proxy implements the mapper interface and hands its calls to a
            // MapperInvocationHandler that holds the real mapper. ReflectUtil.invoke can therefore
            // look methods up by name on the proxy.
            Object ShipApplyDetailMapper = Proxy.newProxyInstance(ShipApplyDetailMapperClass.getClassLoader(),new Class[]{ShipApplyDetailMapperClass},new MapperInvocationHandler(sqlSession.getMapper(ShipApplyDetailMapperClass)));
            //创建ProcurementMapper代理
            Class ProcurementMapperClass = Class.forName("com.dalvivik.project.procurement.mapper.ProcurementMapper");
            Object  ProcurementMapper = Proxy.newProxyInstance(ProcurementMapperClass.getClassLoader(),new Class[]{ProcurementMapperClass},new MapperInvocationHandler(sqlSession.getMapper(ProcurementMapperClass)));
            //创建ProcurementInfoMapper代理
            Class ProcurementInfoMapperClass = Class.forName("com.dalvivik.project.procurement.mapper.ProcurementInfoMapper");
            Object ProcurementInfoMapper = Proxy.newProxyInstance(ProcurementInfoMapperClass.getClassLoader(),new Class[]{ProcurementInfoMapperClass},new MapperInvocationHandler(sqlSession.getMapper(ProcurementInfoMapperClass)));

            //查询符合要求的航线申请单列表
            QueryWrapper<Object> qw = new QueryWrapper<>();
            // Rows with is_copied or del_flag equal to -1 are skipped, and NULL counts as 1, so it
            // passes. Setting is_copied to "-1" after copying is what keeps a row from being
            // copied again on the next run.
            qw.ne("ship_id","102")
                    .gt("IFNULL(is_copied,1)", -1)
                    .gt("IFNULL(del_flag,1)", -1);
            // The column names and IFNULL expressions are passed to SQL as raw text. In SQL,
            // ship_id <> '102' is never true for a NULL ship_id, so rows with no ship are left out
            // as well.
            List<Object> applyList = (List<Object>)ReflectUtil.invoke(shipApplyMapper,"selectList",qw);
            // With no applications found, nothing is written and the run still reaches the final
            // print.
            if (!CollectionUtils.isEmpty(applyList)){
                //循环申请单
                int i = 0;
                // The steps for each application run in order: build, insert, to-do, mark, then
                // details. The to-do entry and the item rows read the procurement id, so they
                // depend on the insert having filled it in.
                for (Object apply : applyList) {
                    //创建采购申请主表实例对象
                    Object procurement = ReflectUtil.newInstance("com.dalvivik.project.procurement.domain.Procurement");
                    //申请信息赋值给采购申请主表实例对象
                    copyApply(apply,procurement);
                    // The insert must leave the generated id on the procurement object.
                    // inserTodoList reads it as businesskeyid, and each item row reads it through
                    // getId.
                    ReflectUtil.invoke(ProcurementMapper,"insert",procurement);
                    //代办列表
                    inserTodoList(procurement);
                    //更新申请的复制状态
                    ReflectUtil.invoke(apply,"setIsCopied", "-1");
                    // The copied mark is written in the same transaction as the inserts. A later
                    // failure rolls back the mark, so the apply is picked up again next time.
                    ReflectUtil.invoke(shipApplyMapper,"updateById",apply);

                    //查询申请的详情列表
                    QueryWrapper<Object> qw2 = new QueryWrapper<>();
                    // Details are matched by the application's id and filtered by the same copied
                    // and deleted flags as the applications. An application whose details are all
                    // marked still produces a procurement with no items.
                    qw2.eq("apply_id", ReflectUtil.invoke(apply,"getId"))
                            .gt("IFNULL(is_copied,1)", -1)
                            .gt("IFNULL(del_flag,1)", -1);
                    // The copied mark on the parent application does not stop its details from
                    // being read here. Only each detail's own flag does.
                    List<Object> applyDetailList = (List<Object>)ReflectUtil.invoke(ShipApplyDetailMapper,"selectList",qw2);
                    if(!CollectionUtils.isEmpty(applyDetailList)){
                        //循环申请单详情
                        for(Object applyDetail:applyDetailList){
                            // A fresh item object is created for each detail, so no values carry
                            // over from one detail to the next.
                            Object procurementInfo = ReflectUtil.newInstance("com.dalvivik.project.procurement.domain.ProcurementInfo");

                            // The (String) cast requires getId to return a String. Anything else
                            // throws and rolls back the run.
                            ReflectUtil.invoke(procurementInfo,"setProcurementid", (String)ReflectUtil.invoke(procurement,"getId"));
                            //申请单详情信息赋值给采购申请子表实例对象
                            copyApplyDetail( applyDetail, procurementInfo,ReflectUtil.getFieldValue(procurement,"assetstype"));
                            // The asset type passed in is read from the procurement field set by
                            // setAssetstype. That only works if the setter writes a field named
                            // assetstype.
                            ReflectUtil.invoke(ProcurementInfoMapper,"insert",procurementInfo);

                            //更新申请详情的复制状态;
                            ReflectUtil.invoke(applyDetail,"setIsCopied","-1");
                            // The detail's mark is written right after its item insert, inside the
                            // same transaction as everything else.
                            ReflectUtil.invoke(ShipApplyDetailMapper,"updateById",applyDetail);
                        }
                    }
                }
            }
        }
        catch (Exception e1) {
            // The original exception is only printed. The CustomException thrown next carries a
            // fixed message and does not link back to that exception.
            e1.printStackTrace();
            throw new CustomException ("错误代码【2】，获取不到业务分类，请联系系统管理员！");
        }

        // Reached only when the whole copy succeeded.
        System.out.println("copy============");
	}

    /**
     * 申请信息赋值给采购申请主表实例对象
     * @param apply      申请
     * @param procurement	采购申请单主表
     */
    public void copyApply(Object apply, Object procurement){
        // 采购申请主表赋值
        ReflectUtil.setFieldValue(procurement, "cruiseId", ReflectUtil.getFieldValue(apply, "cruiseId"));	//航次
        // setFieldValue writes the field directly without calling a setter. A null applyCode is
        // therefore copied as null here, unlike the guarded setter calls below.
        ReflectUtil.setFieldValue(procurement, "applyCode", ReflectUtil.getFieldValue(apply, "applyCode"));	//申请编码
        // batchcontent deliberately receives applyCode as well, not a separate field.
        ReflectUtil.setFieldValue(procurement, "batchcontent", ReflectUtil.getFieldValue(apply, "applyCode"));	//采购批次内容
        // The application's remark becomes the procurement reason. inserTodoList later puts that
        // reason into the to-do text.
        ReflectUtil.setFieldValue(procurement, "reason", ReflectUtil.getFieldValue(apply, "remark"));	//采购事由

        // Null getters are skipped, so the target field keeps its default. Non-null values must be
        // Strings, or the cast fails.
        if (ReflectUtil.invoke(apply,"getApplyTarget")!=null){
            // The application target is written to two places: applyTarget here and assetstype
            // below. inserTodoList relies on applyTarget for the dictionary lookup.
            ReflectUtil.invoke(procurement,"setApplyTarget", (String)ReflectUtil.invoke(apply,"getApplyTarget"));	//作业类型
        }

        ReflectUtil.setFieldValue(procurement, "datasource", "2");	//数据来源
        //资产类别
        if (ReflectUtil.invoke(apply,"getApplyTarget")!= null){
            // getApplyTarget is called a second time here instead of reusing the earlier value.
            ReflectUtil.invoke(procurement,"setAssetstype", (String)ReflectUtil.invoke(apply,"getApplyTarget"));	//资产类别
        }
        //核算归属部门
        if (ReflectUtil.invoke(apply,"getDeliverAdd")!= null){
            ReflectUtil.invoke(procurement,"setDeliverAdd", (String)ReflectUtil.invoke(apply,"getDeliverAdd"));	//核算归属部门--- 航线表中收货地址
        }
        //申请人职务
        if (ReflectUtil.invoke(apply,"getApplyPersonPostId")!= null){
            // Person, post and user ids are copied only when present, and each must already be a
            // String.
            ReflectUtil.invoke(procurement,"setApplyPersonPostId", (String)ReflectUtil.invoke(apply,"getApplyPersonPostId")); //申请人职务
        }
        //申请人
        if (ReflectUtil.invoke(apply,"getApplyUserId")!= null){
            ReflectUtil.invoke(procurement,"setApplyUserId", (String)ReflectUtil.invoke(apply,"getApplyUserId"));	//申请人
        }
        //船
        if (ReflectUtil.invoke(apply,"getShipId")!= null){
            ReflectUtil.invoke(procurement,"setShipId", (String)ReflectUtil.invoke(apply,"getShipId"));	//船
        }
        //采购申请确认表 接收数据时，设置是否结束和状态
        ReflectUtil.setFieldValue(procurement, "iswfend","9001001");	//是否已经结束
        ReflectUtil.setFieldValue(procurement, "status","1000000");		//状态
        ReflectUtil.invoke(procurement,"setInquiryStyle","2");	//询价方式

        //创建人
        if (ReflectUtil.invoke(apply,"getCreateBy")!=null){
            // createBy is later read by inserTodoList as both the business user and the creator of
            // the to-do entry.
            ReflectUtil.invoke(procurement,"setCreateBy", (String)ReflectUtil.invoke(apply,"getCreateBy"));//创建人
        }
        // The creation time is the moment of copying, not the application's own time.
        ReflectUtil.invoke(procurement,"setCreateTime", DateUtils.getNowTime());
    }
    /**
     * 申请单详情信息赋值给采购申请子表实例对象
     * @param applyDetail      申请单详情
     * @param procurementInfo	采购申请单子表
     * @param assetstype	资产类别
     */
    public void copyApplyDetail(Object applyDetail, Object procurementInfo,Object assetstype){
        // 采购申请子表赋值
        ReflectUtil.invoke(procurementInfo,"setType", "4"); //备件

        // Each optional detail value follows the same pattern. A null getter leaves the item's
        // default in place, and a non-null value must already be a String.
        if (ReflectUtil.invoke(applyDetail,"getSpareCname")!= null){
            ReflectUtil.invoke(procurementInfo,"setContent", (String)ReflectUtil.invoke(applyDetail,"getSpareCname")); //名称
        }
        if (ReflectUtil.invoke(applyDetail,"getSpareId")!=null){
            ReflectUtil.invoke(procurementInfo,"setItemId", (String)ReflectUtil.invoke(applyDetail,"getSpareId"));	//物料主键
        }
        if (ReflectUtil.invoke(applyDetail,"getSpareCode")!=null){
            ReflectUtil.invoke(procurementInfo,"setItemCode", (String)ReflectUtil.invoke(applyDetail,"getSpareCode"));	//物料编码
        }
        if (ReflectUtil.invoke(applyDetail,"getApplyCount")!=null){
            // The quantity is passed as a String, so getApplyCount must return a String or the
            // cast fails and the whole run aborts.
            ReflectUtil.invoke(procurementInfo,"setNumber", (String)ReflectUtil.invoke(applyDetail,"getApplyCount"));	//申请数量
        }
        if (ReflectUtil.invoke(applyDetail,"getSpareSpec")!=null){
            ReflectUtil.invoke(procurementInfo,"setStandard", (String)ReflectUtil.invoke(applyDetail,"getSpareSpec"));	//规格
        }
        if (ReflectUtil.invoke(applyDetail,"getSpareModel")!=null){
            ReflectUtil.invoke(procurementInfo,"setModel", (String)ReflectUtil.invoke(applyDetail,"getSpareModel"));	//型号
        }
        if (ReflectUtil.invoke(applyDetail,"getSpareUnit")!=null){
            ReflectUtil.invoke(procurementInfo,"setUnit", (String)ReflectUtil.invoke(applyDetail,"getSpareUnit"));		//计量单位
        }
        if (ReflectUtil.invoke(applyDetail,"getInstrumentId")!=null){
            ReflectUtil.invoke(procurementInfo,"setInstrumentId", (String)ReflectUtil.invoke(applyDetail,"getInstrumentId"));	//仪器设备Id
        }
        if (ReflectUtil.invoke(applyDetail,"getShipId")!=null){
            ReflectUtil.invoke(procurementInfo,"setShipId", (String)ReflectUtil.invoke(applyDetail,"getShipId"));	//船
        }
        if (ReflectUtil.invoke(applyDetail,"getRemark")!=null){
            // The detail's remark becomes the item's reason, separate from the procurement-level
            // reason taken from the application remark.
            ReflectUtil.invoke(procurementInfo,"setReason", (String)ReflectUtil.invoke(applyDetail,"getRemark"));	//采购事由 --- 航线表的返航事由
        }
        // Set unconditionally, so a null assetstype is stored as null.
        ReflectUtil.setFieldValue(procurementInfo, "assetstype", assetstype);

        if (ReflectUtil.invoke(applyDetail,"getCreateBy")!=null){
            ReflectUtil.invoke(procurementInfo,"setCreateBy", (String)ReflectUtil.invoke(applyDetail,"getCreateBy"));	//创建人
        }
        // Every item gets its own current time, so times can differ slightly across items of one
        // procurement.
        ReflectUtil.invoke(procurementInfo,"setCreateTime", DateUtils.getNowTime());

    }
    /**
     * ClassNotFoundException propagates to copyApplyToProcurement, where the catch turns it into
     * CustomException.
     */
    public void inserTodoList(Object procurement) throws ClassNotFoundException {
        //创建SysTodolistMapper代理
        Class SysTodolistMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysTodolistMapper");
        // These proxies are rebuilt on every call, once per copied apply.
        Object SysTodolistMapper = Proxy.newProxyInstance(SysTodolistMapperClass.getClassLoader(),new Class[]{SysTodolistMapperClass},new MapperInvocationHandler(sqlSession.getMapper(SysTodolistMapperClass)));
        //创建SysDictDataMapper代理
        Class SysDictDataMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysDictDataMapper");
        // The dictionary lookup uses the type wf_YwStyle and the procurement's applyTarget, which
        // stays at its default when the application had no target.
        Object sysDictDataMapper = Proxy.newProxyInstance(SysDictDataMapperClass.getClassLoader(),new Class[]{SysDictDataMapperClass},new MapperInvocationHandler(sqlSession.getMapper(SysDictDataMapperClass)));

        //创建sysTodolist对象
        Object sysTodolist = ReflectUtil.newInstance("com.dalvivik.project.core.project.system.domain.SysTodolist");
        //查询业务分类
        String content = (String)ReflectUtil.invoke(sysDictDataMapper,"selectDictLabel", "wf_YwStyle", ReflectUtil.getFieldValue(procurement,"applyTarget"));
        //替换***申请为采购
        content="【" + (content == null ? "" : content.replace("申请", "采购")) + "】";
        // Java string concatenation prints nulls as "null". For example, a label "X申请" with
        // applyCode A1 and no reason gives "【X采购】 申请单号: A1; 采购事由: null; ". A missing label gives
        // "【】" as the prefix.
        content +=" 申请单号: "+ReflectUtil.getFieldValue(procurement,"applyCode")+"; 采购事由: "+ReflectUtil.getFieldValue(procurement,"reason")+"; ";
        content +="船长已审批通过,请尽快处理!";
        ReflectUtil.setFieldValue(sysTodolist, "content", content);
        //实例赋值
        ReflectUtil.setFieldValue(sysTodolist,"shipId",ReflectUtil.getFieldValue(procurement,"shipId"));
        ReflectUtil.setFieldValue(sysTodolist,"applyCode",ReflectUtil.getFieldValue(procurement,"applyCode"));
        // This links the to-do entry to the procurement, so it must run after the procurement
        // insert.
        ReflectUtil.setFieldValue(sysTodolist,"businesskeyid",ReflectUtil.getFieldValue(procurement,"id"));
        ReflectUtil.setFieldValue(sysTodolist,"ispublish","1");
        ReflectUtil.setFieldValue(sysTodolist,"type","1");
        // The role and type constants are fixed for every entry this task creates.
        ReflectUtil.setFieldValue(sysTodolist,"roleid","125");
        // ywuserid and createBy both come from the procurement's createBy, so both stay at the
        // default when the application had no creator.
        ReflectUtil.setFieldValue(sysTodolist,"ywuserid",ReflectUtil.getFieldValue(procurement,"createBy"));
        ReflectUtil.setFieldValue(sysTodolist,"ywstyle",ReflectUtil.getFieldValue(procurement,"applyTarget"));
        ReflectUtil.setFieldValue(sysTodolist,"title","代办业务");
        ReflectUtil.setFieldValue(sysTodolist,"starttime",DateUtils.getNowTime());
        ReflectUtil.setFieldValue(sysTodolist,"createBy",ReflectUtil.getFieldValue(procurement,"createBy"));
        // getNowTime is called separately for starttime and createTime, so the two can differ
        // slightly.
        ReflectUtil.setFieldValue(sysTodolist,"createTime",DateUtils.getNowTime());
        // The insert goes through the same SqlSession as the procurement rows, so a failure here
        // aborts the run.
        ReflectUtil.invoke(SysTodolistMapper,"insert",sysTodolist);

    }
}
