/*
 * Sends approved leave applications with their detail rows to their target location. On receipt it
 * stores the leave and its details and sets every named crew member to person status "4". A leave
 * seen for the first time also gets a local dispatch application, its detail rows and a to-do
 * entry. sentMsg and getMsg share no state. Because getMsg inserts or updates by id, a repeated
 * message only refreshes the stored rows.
 */
package com.dalvivik.project.Trans;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.Trans.dto.TransLeaveDTO;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.project.system.domain.SysTodolist;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.core.project.system.mapper.SysTodolistMapper;
import com.dalvivik.project.crew.domain.HwCrew;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.domain.HwCrewDispatchDetail;
import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import com.dalvivik.project.crew.mapper.HwCrewDispatchDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveMapper;
import com.dalvivik.project.crew.mapper.HwCrewMapper;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("Trans_CrewLeave")
public class Trans_CrewLeave implements TransHandle{
    @Autowired
    HwCrewLeaveMapper hwCrewLeaveMapper;
    @Autowired
    HwCrewLeaveDetailMapper hwCrewLeaveDetailMapper;
    @Autowired
    TransService transService;
    @Autowired
    SysTodolistMapper sysTodolistMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;
    @Autowired
    HwCrewMapper hwCrewMapper;

    @Override
    @Transactional(rollbackFor=Exception.class)
    public String sentMsg() {
       // The location is read once and used only to exclude records whose sentTarget is this
       // location.
       String location = CacheUtil.getLocation();


        // Same filter as dispatch: approved, unsent, flagged for sending and not targeting this
        // location. An empty list simply sends nothing.
        List<HwCrewLeave> list = hwCrewLeaveMapper.selectList(new LambdaQueryWrapper<HwCrewLeave>()
                .eq(HwCrewLeave::getIsSent, "1").ne(HwCrewLeave::getSentTarget, location)
                .eq(HwCrewLeave::getIsWfpass, "1").eq(HwCrewLeave::getSentStatus,"0")  //最后一次审批通过;是否已发送(0未,1已)
                .eq(HwCrewLeave::getIswfend,"9001003"));

        list.forEach(hwCrewLeave -> {
            TransLeaveDTO transLeaveDTO =  new TransLeaveDTO();
            // Spring's copyProperties copies the properties that have the same name on both sides.
            // Unlike the dispatch handler, no workflow record is looked up or attached here.
            BeanUtils.copyProperties(hwCrewLeave,transLeaveDTO);

            //2.通过crewLeave找detail表 拼成传输实体类TransLeaveDTO
            List<HwCrewLeaveDetail> detailList = hwCrewLeaveDetailMapper.selectList(new LambdaQueryWrapper<HwCrewLeaveDetail>()
                    .eq(HwCrewLeaveDetail::getLeaveId,hwCrewLeave.getId()));
            transLeaveDTO.setDetailList(detailList);

            // sentStatus changes to "1" only after the send returns.
            transService.sent(transLeaveDTO,hwCrewLeave.getSentTarget(),"cl");
            // The method rolls back on any exception, so a failed send for a later record also
            // undoes the status updates already made for earlier records in the same run.
            hwCrewLeave.setSentStatus("1");
            hwCrewLeaveMapper.updateById(hwCrewLeave);
        });

        return null;
    }

    @Override
    public String getMsg(String msg) throws Exception{
        //1.json 解析成隔离实体类
        TransLeaveDTO transLeaveDTO = JSON.parseObject(msg, TransLeaveDTO.class);

        //2.拼数据（实体类转成对应表的实体类） 设置未发送标记 不需要再同步给下游了
        HwCrewLeave hwCrewLeave  = new HwCrewLeave();
        // The DTO is copied into a fresh entity, so the flags set below change only the stored
        // leave. They also reach the dispatch copied from it at step 4.
        BeanUtils.copyProperties(transLeaveDTO,hwCrewLeave);
        // isSent "0" with sentStatus "3" keeps the received leave out of this side's sentMsg
        // query.
        hwCrewLeave.setIsSent("0");
        hwCrewLeave.setSentStatus("3");

        // Every crew id is checked before anything is written, so one unknown crew member aborts
        // the whole message with no leave row stored. The check also makes the selectById in the
        // loop below non-null. With an empty detail list, nothing is checked and a new leave still
        // produces a dispatch with no details and a to-do entry.
        for (HwCrewLeaveDetail e : transLeaveDTO.getDetailList()) {
            if (null == hwCrewMapper.selectById(e.getCrewId())) {
                throw new Exception("crew not found: " + e.getCrewId());
            }
        }
        // The flag is taken before the upsert. It chooses between update and insert here and also
        // decides whether steps 4 to 6 run.
        boolean leaveExists = null != hwCrewLeaveMapper.selectById(hwCrewLeave.getId());
        if (leaveExists){
            hwCrewLeaveMapper.updateById(hwCrewLeave);
        }else {
            hwCrewLeaveMapper.insert(hwCrewLeave);
        }

        List<HwCrewLeaveDetail> detailList = transLeaveDTO.getDetailList();

        detailList.forEach(e -> {
            //3.改原人员状态
            HwCrew hwCrew = hwCrewMapper.selectById(e.getCrewId());
            // Every crew member named in a detail row is set to person status "4" before the
            // detail row itself is stored.
            hwCrew.setPersonStatus("4");

            hwCrewMapper.updateById(hwCrew);

            // Detail rows are updated or inserted by their own id, so a repeated message does not
            // add duplicates.
            if (null != hwCrewLeaveDetailMapper.selectById(e.getId())) {
                hwCrewLeaveDetailMapper.updateById(e);
            } else {
                hwCrewLeaveDetailMapper.insert(e);
            }
        });


        // 已接收过的休假只更新, 不再重复生成调配申请与待办
        if (leaveExists) {
            // A repeated leave has already refreshed the crew status and details above. Only the
            // dispatch and the to-do entry are skipped.
            return null;
        }

        //4.同步制造调配申请
        HwCrewDispatch hwCrewDispatch = new HwCrewDispatch();

        // The dispatch starts as a copy of the stored leave.
        BeanUtils.copyProperties(hwCrewLeave,hwCrewDispatch);
            // 新记录的调配人置空
        hwCrewDispatch.setDispatchUserId(null);

        // These two calls run after the copy, so any values they set replace the copied ones.
        HandelSyncDefaultValue.setNotSyncDefaultValue(hwCrewDispatch);
        hwCrewDispatch.initInfo();
        // The header is inserted before the details, because each detail takes its id as
        // dispatchId.
        SpringUtils.getBean(HwCrewDispatchMapper.class).insert(hwCrewDispatch);

        //5.同步制造调配明细
        detailList.forEach(e -> {
            HwCrewDispatchDetail hwCrewDispatchDetail = new HwCrewDispatchDetail();
            BeanUtils.copyProperties(e,hwCrewDispatchDetail);
            // Each leave detail becomes a dispatch detail with style "1".
            hwCrewDispatchDetail.setStyle("1");
            // The header's id is read after the insert, which is why the header had to be stored
            // first.
            hwCrewDispatchDetail.setDispatchId(hwCrewDispatch.getId());
            SpringUtils.getBean(HwCrewDispatchDetailMapper.class).insert(hwCrewDispatchDetail);
        });

        //6.生成待办
        inserTodoList(hwCrewDispatch);

        return null;
    }

    /**
     * Builds the to-do text from the apply code and remark; string concatenation writes a null
     * remark as "null". The entry is tied to the new dispatch through businesskeyid and to this
     * location through shipId, and it names the dispatch's creator as the user.
     */
    private void inserTodoList(HwCrewDispatch hwCrewDispatch) throws ClassNotFoundException {
        // 补充内容--文字描述数据
        String content = "";
        content = "【船员调配申请】";
        content +=" 申请单号: "+ hwCrewDispatch.getApplyCode()+"; 申请事由: " + hwCrewDispatch.getRemark()+"; ";
        content +="船长已审批通过,请尽快处理!";

        SysTodolist sysTodolist = new SysTodolist();
        sysTodolist.setContent(content);
        sysTodolist.setShipId(CacheUtil.getLocation());
        sysTodolist.setApplyCode(hwCrewDispatch.getApplyCode());
        sysTodolist.setBusinesskeyid(hwCrewDispatch.getId());
        sysTodolist.setIspublish("1");
        sysTodolist.setType("1");
        sysTodolist.setRoleid("125");
        sysTodolist.setYwstyle("cydp");
        sysTodolist.setYwuserid(hwCrewDispatch.getCreateBy());
        sysTodolist.setTitle("待办业务");
        sysTodolist.setStarttime(DateUtils.getNowTime());
        sysTodolist.setCreateTime(DateUtils.getNowTime());

        sysTodolistMapper.insert(sysTodolist);
    }
}
