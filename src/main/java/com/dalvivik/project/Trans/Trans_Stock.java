package com.dalvivik.project.Trans;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.Trans.dto.TransStockDTO;
import com.dalvivik.project.core.common.utils.DateUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.cglib.MapperInvocationHandler;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfoDetail;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoDetailMapper;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import com.dalvivik.project.procurement.domain.CgOrder;
import com.dalvivik.project.procurement.domain.CgOrderInfo;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.domain.ProcurementInfo;
import com.dalvivik.project.procurement.mapper.CgOrderInfoMapper;
import com.dalvivik.project.procurement.mapper.CgOrderMapper;
import com.dalvivik.project.procurement.mapper.ProcurementInfoMapper;
import com.dalvivik.project.procurement.mapper.ProcurementMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.domain.JWStocksDetail;
import com.dalvivik.project.stock.domain.JWStocksIn;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.stock.mapper.JWStocksDetailMapper;
import com.dalvivik.project.stock.mapper.JWStocksInMapper;
import com.dalvivik.project.stock.mapper.JWStocksMapper;
import com.dalvivik.project.stock.mapper.JWStocksOutMapper;
import com.dalvivik.project.stock.service.impl.handle.JWPmsRkHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfo;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandle;
import com.dalvivik.project.stock.vo.handle.ItemInfoHandleFactory;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.synch.mapper.SynchTransMsgSentMapper;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.domain.ZcMaterials;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.proxy.Proxy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name is given explicitly as the class name; without it Spring would derive
 * "trans_Stock".
 */
@Component("Trans_Stock")
public class Trans_Stock implements TransHandle {

    @Autowired
    JWStockInoutMapper jwStockInoutMapper;

    @Autowired
    JWStocksInMapper jwStocksInMapper;

    @Autowired
    JWStocksOutMapper jwStocksOutMapper;

    @Autowired
    JWStocksMapper jwStocksMapper;

    @Autowired
    WfCheckinfoDetailMapper wfcheckinfoDetailMapper;

    @Autowired
    WfCheckinfoMapper wfcheckinfoMapper;

    @Autowired
    SynchTransMsgSentMapper synchTransMsgSentMapper;

    /**
     * Holds the local site code under sys_config:sys:location, which sentMsg, sent and ck read
     * through this field; PmsRk fetches its own RedisCache bean instead.
     */
    @Autowired
    private RedisCache redisCache;

    /**
     * Used only by inserTodoList to get the system mappers that are loaded by class name at
     * runtime.
     */
    @Autowired
    private SqlSession sqlSession;

    @Autowired
    private VoUtil voUtil;

    static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Queues eligible records as outbox rows and marks them as sent. It always returns null; its
     * only effects are database writes.
     */
    @Override
    public String sentMsg() {
        boolean isrk = true;
        // The local code is used to exclude records whose sent_target is this site itself.
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        QueryWrapper<JWStockInout> lqw = new QueryWrapper();
        // A record qualifies only if it is flagged for sending, is not deleted (a null del_flag
        // counts as 1, so it passes), is still unsent (sent_status "0"), and has passed approval
        // with isWFend "9001003".
        lqw.eq("is_sent", 1)
                .gt("IFNULL(del_flag,1)", -1)
                .ne("sent_target", location)
                .eq("is_Sent", "1")
                .eq("sent_Status", "0")
                .eq("is_wfpass", "1")
                .eq("isWFend", "9001003");

        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_MONTH);


        // Odd days send outbound records and even days send inbound ones. For example, the 2nd
        // queues "rk", the 3rd queues "ck", the 4th queues "rk".
        if (date % 2 == 1) {
            lqw.eq("stock_inout_type", "ck");//出库
        } else {
            lqw.eq("stock_inout_type", "rk");//入库
        }
        // Day 1 is odd, so on the 1st only "ck" records of category "999" dated on the last day of
        // the previous month are sent. On every other day, category "999" is excluded.
        if (date == 1) {
            lqw.eq("stock_inout_category", "999");
            lqw.eq("stock_inout_date", DateUtils.getLastMonthLastDay());
        } else {
            lqw.ne("stock_inout_category", "999");
        }

        List<JWStockInout> _list = jwStockInoutMapper.selectList(lqw);

        for (JWStockInout jwStockInout : _list) {
            TransStockDTO dto = new TransStockDTO();
            isrk = true;
            // Copies same-named header properties into the DTO; the detail lists and approval are
            // attached separately below.
            BeanUtils.copyProperties(jwStockInout, dto);
            // Any type other than exactly "rk", including null, is handled as outbound and loads
            // JWStocksOut rows.
            if ("rk".equals(jwStockInout.getStockInoutType())) {
                QueryWrapper<JWStocksIn> dlqw = new QueryWrapper();
                dlqw.eq("stock_inout_id", jwStockInout.getId())
                        .gt("IFNULL(del_flag,1)", -1)
                ;

                List<JWStocksIn> inDetails = jwStocksInMapper.selectList(dlqw);
                dto.setJWStocksInTrans(inDetails);
            } else {
                QueryWrapper<JWStocksOut> dlqw = new QueryWrapper();
                dlqw.eq("stock_inout_id", jwStockInout.getId())
                        .gt("IFNULL(del_flag,1)", -1)
                ;

                List<JWStocksOut> inDetails = jwStocksOutMapper.selectList(dlqw);
                dto.setJWStocksOutTrans(inDetails);
                isrk = false;
            }

            //审批信息
            List<WfCheckinfo> wfCheckList = wfcheckinfoMapper.selectList(new QueryWrapper<WfCheckinfo>()
                    .eq("proid", jwStockInout.getId())
                    .gt("IFNULL(del_flag,1)", -1)
                    .orderByDesc("create_time")
            );
            // The query orders approvals newest first, so get(0) is the most recent approval for
            // this record.
            if (CollectionUtils.isNotEmpty(wfCheckList)) {
                dto.setWfCheckinfo(wfCheckList.get(0));
                QueryWrapper<WfCheckinfoDetail> qw_checkinfoDetail = new QueryWrapper();

                // Only the detail rows of that newest approval are shipped, not those of older
                // approvals.
                qw_checkinfoDetail.eq("checkinfoid", wfCheckList.get(0).getId()).gt("IFNULL(del_flag,1)", -1);

                List<WfCheckinfoDetail> wfCheckDetailList = wfcheckinfoDetailMapper.selectList(qw_checkinfoDetail);

                dto.setWfcheckinfoDetail(wfCheckDetailList);

                dto.setIsSent("0");

                // sent() only inserts an outbox row; the header is marked afterwards, so a failure
                // inside sent() leaves the record unmarked for the next run.
                sent(dto, jwStockInout.getSentTarget(), isrk);

                // 更新申请 已发送
                jwStockInout.setIsSent("0");
                // isSent "0" and sentStatus "1" take the record out of the is_sent=1 /
                // sent_status=0 filter above, so later runs do not queue it twice.
                jwStockInout.setSentStatus("1");
                jwStockInoutMapper.updateById(jwStockInout);
            } else {
                // A record with no approval info is skipped and stays unsent. Records after it in
                // the list are still sent in this run.
                continue;
            }
        }
        return null;
    }

    /**
     * Builds one pending (status "0") outbox row holding the JSON of dto, the local site as
     * source, the given target and the current time.
     */
    private void sent(Object dto, String sentTarget, boolean isrk) {
        String msg = JSON.toJSONString(dto);
        SynchTransMsgSent synchTransMsgSent = new SynchTransMsgSent();
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        synchTransMsgSent.setLocation(location);
        synchTransMsgSent.setMsg(msg);
        synchTransMsgSent.setSentTarget(sentTarget);
        synchTransMsgSent.setTime(new Date());

        // Count is the number of non-deleted outbox rows before this insert. For example, with 41
        // existing rows, the new row gets 41.
        synchTransMsgSent.setCount((long) synchTransMsgSentMapper.selectCount(new QueryWrapper<SynchTransMsgSent>().gt("IFNULL(del_Flag,1)", -1)).intValue());
        // yestyle records the direction, so the row says "rk" or "ck" to match the record type
        // passed in by sentMsg.
        if (isrk== true) {
            synchTransMsgSent.setYestyle("rk");
        } else {
            synchTransMsgSent.setYestyle("ck");
        }
        synchTransMsgSent.setStatus("0");
        synchTransMsgSentMapper.insert(synchTransMsgSent);
    }

    /**
     * Receives one message produced by sent() and stores its records locally. It always returns
     * null, including for skipped codes.
     */
    @Override
    @Transactional(rollbackFor=Exception.class, propagation = Propagation.NESTED) // a failure rolls back this message only, not the whole received file
    public String getMsg(String msg) throws Exception{

        // The JSON must contain the same DTO shape that sentMsg serialises: the header fields, one
        // detail list, the approval and its details.
        TransStockDTO dto = JSON.parseObject(msg, TransStockDTO.class);

        JWStockInout jwStockInout = new JWStockInout();

        BeanUtils.copyProperties(dto, jwStockInout);
        // Messages whose stock_inout_code is in this fixed list are ignored entirely, and nothing
        // is written for them.
        if (jwStockInout.getStockInoutCode().equals("RK202104061001")
                || jwStockInout.getStockInoutCode().equals("CK202104301021")
                || jwStockInout.getStockInoutCode().equals("RK202106011024")
                || jwStockInout.getStockInoutCode().equals("RK202104081002")
                || jwStockInout.getStockInoutCode().equals("RK202104081002")
                || jwStockInout.getStockInoutCode().equals("RK202104301023")

        ) {
            return null;
        }

        // The stored copy gets isSent "0" and sentStatus "3", so this site's own sentMsg, which
        // needs is_sent 1 and sent_status 0, never sends it back.
        jwStockInout.setIsSent("0");
        jwStockInout.setSentStatus("3");

        // ObjectUtils.anyNotNull with a single argument is true only when the row exists, so a
        // missing id leads to an insert and a present one to an update. A redelivered message
        // therefore updates rows instead of duplicating them.
        if (!ObjectUtils.anyNotNull(jwStockInoutMapper.selectById(jwStockInout.getId()))) {
            jwStockInoutMapper.insert(jwStockInout);
        } else {
            jwStockInoutMapper.updateById(jwStockInout);
        }

        if ("rk".equals(jwStockInout.getStockInoutType())) {
            List<JWStocksIn> list = new ArrayList<>();
            // For example, a message with three inbound details, one of which is already stored,
            // leaves two in the list, so PmsRk runs twice rather than three times.
            for (JWStocksIn ad : dto.getJWStocksInTrans()) {
                if (!ObjectUtils.anyNotNull(jwStocksInMapper.selectById(ad.getId()))) {
                    jwStocksInMapper.insert(ad);
                    list.add(ad);
                } else {
                    jwStocksInMapper.updateById(ad);
                }
            }
            // 只保留新插入的入库明细,用于后续更新库存
            dto.setJWStocksInTrans(list);
        } else {
            // Only newly inserted outbound details stay in the dto, so ck runs once per detail.
            List<JWStocksOut> list = new ArrayList<>();
            for (JWStocksOut ad : dto.getJWStocksOutTrans()) {
                if (!ObjectUtils.anyNotNull(jwStocksOutMapper.selectById(ad.getId()))) {
                    jwStocksOutMapper.insert(ad);
                    list.add(ad);
                } else {
                    jwStocksOutMapper.updateById(ad);
                }
            }
            dto.setJWStocksOutTrans(list);
        }

        // insert wfcheckinfo
        if (!ObjectUtils.anyNotNull(wfcheckinfoMapper.selectById(dto.getWfCheckinfo().getId()))) {
            wfcheckinfoMapper.insert(dto.getWfCheckinfo());
        } else {
            wfcheckinfoMapper.updateById(dto.getWfCheckinfo());
        }
        // insert wfcheckinfoDetail
        for (WfCheckinfoDetail ac : dto.getWfcheckinfoDetail()) {
            if (!ObjectUtils.anyNotNull(wfcheckinfoDetailMapper.selectById(ac.getId()))) {
                wfcheckinfoDetailMapper.insert(ac);
            } else {
                wfcheckinfoDetailMapper.updateById(ac);
            }
        }

        // Runs inside the same nested transaction, after all rows of the message are stored.
        inserTodoList(dto);


        return null;
    }


    /**
     * Stock changes run first. A failure here rolls back those changes and the records from
     * getMsg with them.
     */
    private void inserTodoList(TransStockDTO dto) throws ClassNotFoundException {

        // The detail lists here were reduced by getMsg to newly inserted rows, so each detail
        // changes stock at most once across redeliveries.
        if ("rk".equals(dto.getStockInoutType())) {
            for (JWStocksIn jwstocksIn : dto.getJWStocksInTrans()) {
                PmsRk(jwstocksIn);
            }
        } else {
            for (JWStocksOut jwstocksOut : dto.getJWStocksOutTrans()) {
                ck(jwstocksOut);
            }
        }

        {// 审核通过后生成待办信息
            // The system mapper and entity types are resolved by name at runtime and called
            // through ReflectUtil. A renamed class, field or method therefore fails only when this
            // code runs.
            Class SysTodolistMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysTodolistMapper");

            Object SysTodolistMapper = Proxy.newProxyInstance(SysTodolistMapperClass.getClassLoader(),
                    new Class[]{SysTodolistMapperClass},
                    new MapperInvocationHandler(this.sqlSession.getMapper(SysTodolistMapperClass)));

            Class SysDictDataMapperClass = Class.forName("com.dalvivik.project.core.project.system.mapper.SysDictDataMapper");
            Object sysDictDataMapper = Proxy.newProxyInstance(SysDictDataMapperClass.getClassLoader(),
                    new Class[]{SysDictDataMapperClass},
                    new MapperInvocationHandler(this.sqlSession.getMapper(SysDictDataMapperClass)));

            Object sysTodolist = ReflectUtil.newInstance("com.dalvivik.project.core.project.system.domain.SysTodolist");
            Object sysTodolist2 = ReflectUtil.newInstance("com.dalvivik.project.core.project.system.domain.SysTodolist");

            // 给 kd申请人
            String content = (String) ReflectUtil.invoke(sysDictDataMapper, "selectDictLabel", "wf_YwStyle", dto.getStockInoutType());
            // For example, if the dictionary label for "rk" is L and the apply code is A, content
            // becomes "【L】 申请单号: A;船端已经审核通过 ,请接续操作！".
            content = "【" + content + "】";
            content +=" 申请单号: "+dto.getApplyCode()+";船端已经审核通过 ";
            content +=",请接续操作！";
            ReflectUtil.setFieldValue(sysTodolist, "content", content); // 代办内容
            ReflectUtil.setFieldValue(sysTodolist, "shipId", dto.getShipId()); // 代办船端
            ReflectUtil.setFieldValue(sysTodolist, "applyCode", dto.getApplyCode()); // 申请单号
            ReflectUtil.setFieldValue(sysTodolist, "businesskeyid", dto.getId());//业务id
            ReflectUtil.setFieldValue(sysTodolist, "ispublish", "1");//ispub
            ReflectUtil.setFieldValue(sysTodolist, "type", "1");//type 分公共代办和个人代办 1 公共 2 个人
            ReflectUtil.setFieldValue(sysTodolist, "roleid", "125");//roleid
            ReflectUtil.setFieldValue(sysTodolist, "ywuserid", dto.getCreateBy());//ywuserid
            ReflectUtil.setFieldValue(sysTodolist, "ywstyle", dto.getStockInoutType());//ywstyle
            ReflectUtil.setFieldValue(sysTodolist, "title", "代办业务");//title
            ReflectUtil.setFieldValue(sysTodolist, "starttime", DateUtils.getNowTime());//starttime
            ReflectUtil.setFieldValue(sysTodolist, "createBy", dto.getCreateBy());
            ReflectUtil.setFieldValue(sysTodolist, "createTime", DateUtils.getNowTime());

            // 给 入库仓库管理员
            ReflectUtil.setFieldValue(sysTodolist2, "content", content); // 代办内容
            ReflectUtil.setFieldValue(sysTodolist2, "shipId", dto.getShipId()); // 代办船端
            ReflectUtil.setFieldValue(sysTodolist2, "applyCode", dto.getApplyCode()); // 申请单号
            ReflectUtil.setFieldValue(sysTodolist2, "businesskeyid", dto.getId());//业务id
            ReflectUtil.setFieldValue(sysTodolist2, "ispublish", "1");//ispub
            ReflectUtil.setFieldValue(sysTodolist2, "type", "1");//type 分公共代办和个人代办 1 公共 2 个人
            ReflectUtil.setFieldValue(sysTodolist2, "roleid", "121");//roleid
            ReflectUtil.setFieldValue(sysTodolist2, "ywuserid", dto.getCreateBy());//ywuserid
            ReflectUtil.setFieldValue(sysTodolist2, "ywstyle", dto.getStockInoutType());//ywstyle
            ReflectUtil.setFieldValue(sysTodolist2, "title", "代办业务");//title
            ReflectUtil.setFieldValue(sysTodolist2, "starttime", DateUtils.getNowTime());//starttime
            ReflectUtil.setFieldValue(sysTodolist2, "createBy", dto.getCreateBy());
            ReflectUtil.setFieldValue(sysTodolist2, "createTime", DateUtils.getNowTime());
            // Both rows are inserted only after both are filled, so a failure while setting fields
            // inserts neither.
            ReflectUtil.invoke(SysTodolistMapper, "insert", sysTodolist);
            ReflectUtil.invoke(SysTodolistMapper, "insert", sysTodolist2);
        }
    }


    /**
     * Subtracts an outbound detail from the item's stock row, then marks individual stock detail
     * rows as shipped (isCk "1") and links them to the outbound record.
     */
    private void ck(JWStocksOut jwstocksOut) {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");

        // 更新 库存
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper-> {
            wrapper.isNull(BaseEntity::getDelFlag).or()
                    .gt(BaseEntity::getDelFlag,"-1");
        });
        lqw.eq(JWStocks::getItemId, jwstocksOut.getItemId());
        // Looks up the single non-deleted stock row for the item, where a null delFlag counts as
        // not deleted.
        JWStocks zcStocks = jwStocksMapper.selectOne(lqw);
        // Subtraction is done in BigDecimal on the string quantities. For example, "10" minus "3"
        // stores "7", and "10.5" minus "2" stores "8.5".
        zcStocks.setItemNumber(String.valueOf(new BigDecimal(zcStocks.getItemNumber()).subtract(new BigDecimal(jwstocksOut.getStocksOutNumber()))));
        // An empty freeze quantity is normalised to "0"; a non-empty one is written back with its
        // value unchanged.
        BigDecimal fzNumber = new BigDecimal(StringUtils.isEmpty(zcStocks.getItemNumberFreeze()) ? "0" : zcStocks.getItemNumberFreeze());
        zcStocks.setItemNumberFreeze(String.valueOf(fzNumber));
        jwStocksMapper.updateById(zcStocks);
        JWStocksDetailMapper jwStocksDetailMapper = SpringUtils.getBean(JWStocksDetailMapper.class);

        // Detail rows are marked only for whole-number quantities with an optional sign. For
        // example, "3" or "+3" qualifies, but "2.5" changes only the total above.
        if (Pattern.compile("^[-\\+]?[\\d]*$").matcher(jwstocksOut.getStocksOutNumber()).matches()) {
            int count = 0;
            // Counting rules for the listed ids: an id with no detail row still counts as one
            // unit, a row with isCk "0" counts and is marked, and a row already marked counts
            // nothing.
            if (StringUtils.isNotBlank(jwstocksOut.getStocksDetailIds())) {
                String[] stockDetails = jwstocksOut.getStocksDetailIds().split(",");
                for (String stockDetail : stockDetails) {
                    JWStocksDetail zcStocksDetail = jwStocksDetailMapper.selectById(stockDetail);
                    if (zcStocksDetail == null) {
                        count += 1;
                    } else {
                        if ("0".equals(zcStocksDetail.getIsCk())) {
                            count += 1;
                            zcStocksDetail.setIsCk("1");
                            zcStocksDetail.setStockInoutId(jwstocksOut.getStockInoutId());
                            jwStocksDetailMapper.updateById(zcStocksDetail);
                        }
                    }
                }
            }

            // The remainder is filled from unmarked rows. For example, an outbound quantity of 5
            // with ids "a,b", where a is unmarked and b is missing, gives count 2 and a remainder
            // of 3.
            int _count = Integer.valueOf(jwstocksOut.getStocksOutNumber()) - count;
            if (_count > 0) {
                LambdaQueryWrapper<JWStocksDetail> lqw2 = new LambdaQueryWrapper<>();
                lqw2.eq(JWStocksDetail::getItemId, jwstocksOut.getItemId());
                lqw2.eq(JWStocksDetail::getIsCk, "0");
                // Remaining units take unmarked rows of the item ordered by isQrcode ascending. If
                // fewer rows exist than needed, the loop stops at the end of the list.
                lqw2.orderByAsc(JWStocksDetail::getIsQrcode);
                List<JWStocksDetail> _list = jwStocksDetailMapper.selectList(lqw2);
                for (int i = 0; i < _count && i < _list.size(); i++) {
                    JWStocksDetail _jwStocksDetail = _list.get(i);
                    _jwStocksDetail.setIsCk("1");
                    _jwStocksDetail.setStockInoutId(jwstocksOut.getStockInoutId());
                    jwStocksDetailMapper.updateById(_jwStocksDetail);
                }
            }
        }
    }


    /**
     * Adds an inbound detail to the item's newest non-deleted stock row, or creates the row if
     * none exists. It then always hands the detail and that row to
     * JWPmsRkHandle.insertStockDetail.
     */
    private void PmsRk(JWStocksIn jwstocksIn)  {

        // This local RedisCache bean is fetched from the context and shadows the injected field
        // inside this method.
        RedisCache redisCache = (RedisCache) SpringUtils.getBean(RedisCache.class);
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");

        JWStocksMapper zcStocksMapper = SpringUtils.getBean(JWStocksMapper.class);
        LambdaQueryWrapper<JWStocks> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JWStocks::getItemId, jwstocksIn.getItemId());
        lqw.and(wrapper-> {
            wrapper.isNull(BaseEntity::getDelFlag).or()
                    .gt(BaseEntity::getDelFlag,"-1");
        });
        // Several stock rows for one item are possible here; ordering by create time descending
        // makes get(0) the newest, and only that row is updated.
        lqw.orderByDesc(BaseEntity::getCreateTime);

        List<JWStocks> zcStocksList = zcStocksMapper.selectList(lqw);
        JWStocks JWStocks1;
        if (CollectionUtil.isNotEmpty(zcStocksList)) {
            //update
            JWStocks1 = zcStocksList.get(0);
            // Both quantities must be plain decimals with an optional leading minus, so "+3" or ""
            // matches nothing. If either fails, the stock total is left unchanged while the detail
            // step below still runs.
            if (JWStocks1.getItemNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?")
                    && jwstocksIn.getStocksInNumber().matches("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?")) {
                BigDecimal number = new BigDecimal(JWStocks1.getItemNumber());
                BigDecimal rkNumber = new BigDecimal(jwstocksIn.getStocksInNumber());
                // For example, a stored "7" plus an inbound "3.5" stores "10.5".
                JWStocks1.setItemNumber(String.valueOf(number.add(rkNumber)));
                zcStocksMapper.updateById(JWStocks1);
            }
        } else {
            // A new stock row takes its values from the inbound detail, with shipOrLand set to the
            // local site code from Redis.
            JWStocks1 = new JWStocks();
            JWStocks1.setEffectiveDate(jwstocksIn.getEffectiveDate());
            JWStocks1.setItemNumber(jwstocksIn.getStocksInNumber());
            JWStocks1.setInstrumentId(jwstocksIn.getInstrumentId());
            JWStocks1.setItemPriceAvg(jwstocksIn.getItemPriceAvg());
            JWStocks1.setItemType(jwstocksIn.getItemType());
            JWStocks1.setPostId(jwstocksIn.getPostId());
            JWStocks1.setShipOrLand(location);
            JWStocks1.setStorageId(jwstocksIn.getStorageId());
            JWStocks1.setItemUnit(jwstocksIn.getItemUnit());
            JWStocks1.setItemPrice(jwstocksIn.getItemPrice());
            JWStocks1.setItemId(jwstocksIn.getItemId());

            // The item code and name are not in the detail; they are looked up through the handle
            // chosen by the item type.
            ItemInfoHandle itemInfoHandle = ItemInfoHandleFactory.getHandle(jwstocksIn.getItemType());
            ItemInfo itemInfo = itemInfoHandle.getItemInfo(jwstocksIn.getItemId());
            JWStocks1.setItemCode(itemInfo.getItemCode());
            JWStocks1.setItemName(itemInfo.getItemName());

            zcStocksMapper.insert(JWStocks1);
            //insert 第一条记录

        }
        //插入 库存_如果有 小颗粒度详情
        JWPmsRkHandle.insertStockDetail(jwstocksIn, JWStocks1);
    }


    /**
     * Records an inbound quantity against a purchase order line. It adds a materials row, updates
     * the line's booked quantity and state, then updates the order and its procurement from the
     * line states.
     */
    public void OaRk(JWStocksIn zcStocksIn) {

        CgOrderInfoMapper cgOrderInfoMapper = SpringUtils.getBean(CgOrderInfoMapper.class);
        CgOrderInfo cgOrderInfo = cgOrderInfoMapper.selectById(zcStocksIn.getBusinessDetailId());
        // The order line is read before this check; an empty businessDetailId returns here without
        // any write.
        if (org.apache.commons.lang.StringUtils.isEmpty(zcStocksIn.getBusinessDetailId())){
            return;
        }
        //修改订单信息

        CgOrderMapper cgOrderMapper = SpringUtils.getBean(CgOrderMapper.class);
        CgOrder cgOrder = cgOrderMapper.selectById(cgOrderInfo.getOrderid());

        ZcMaterialsMapper zcMaterialsMapper = SpringUtils.getBean(ZcMaterialsMapper.class);
        //添加材料信息
        ZcMaterials zcMaterials = new ZcMaterials();
        zcMaterials.setUnit(cgOrderInfo.getUnit());
        zcMaterials.setUnitprice(cgOrderInfo.getUnitprice());
        zcMaterials.setAmount(zcStocksIn.getStocksInNumber());
        zcMaterials.setSum(cgOrderInfo.getAmount());
        zcMaterials.setProcurementid(cgOrderInfo.getOrderid());
        zcMaterials.setProcurementdetailid(cgOrderInfo.getId());
        //设置材料名称
        zcMaterials.setName( cgOrderInfo.getContent());
        //设置材料类别
        zcMaterials.setPropertytype(cgOrderInfo.getAssetstype());
        zcMaterials.setSupplier(cgOrderInfo.getSupplier());
        zcMaterials.setStandard(cgOrderInfo.getStandard());
        zcMaterials.setModel(cgOrderInfo.getModel());
        zcMaterials.setProcurmenttype(cgOrder.getType());
        // When the line names an instrument, a found instrument supplies instrumentid and type. If
        // no instrument is found, type is set to the raw instrumentId instead.
        if (org.apache.commons.lang.StringUtils.isNotBlank(cgOrderInfo.getInstrumentId())){
            ZcInstrumentMapper zcInstrumentMapper = SpringUtils.getBean(ZcInstrumentMapper.class);
            ZcInstrument zcInstrument = zcInstrumentMapper.selectById(cgOrderInfo.getInstrumentId());
            if(zcInstrument != null) {
                zcMaterials.setInstrumentid(cgOrderInfo.getInstrumentId());
                zcMaterials.setType(zcInstrument.getType());
            }else {
                zcMaterials.setType(cgOrderInfo.getInstrumentId());
            }
        }
        zcMaterialsMapper.insert(zcMaterials);

        BigDecimal rkNumber = new BigDecimal(0);
        BigDecimal cgNumber = new BigDecimal(0);
        BigDecimal inNumber = new BigDecimal(0);
        // Empty quantity strings count as zero, so an order line with no booked quantity yet
        // starts from 0.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(cgOrderInfo.getRknumber())) {
            rkNumber = new BigDecimal(cgOrderInfo.getRknumber());
        }
        if (org.apache.commons.lang.StringUtils.isNotEmpty(cgOrderInfo.getNumber())) {
            cgNumber = new BigDecimal(cgOrderInfo.getNumber());
        }
        if (org.apache.commons.lang.StringUtils.isNotEmpty(zcStocksIn.getStocksInNumber())) {
            inNumber = new BigDecimal(zcStocksIn.getStocksInNumber());
        }
        cgOrderInfo.setRknumber(String.valueOf(inNumber.add(rkNumber)));
        // For example, with 10 ordered and 4 already booked, an inbound 6 gives 10 and "2901003",
        // while an inbound 3 gives 7 and "2901002". compareTo treats "10" and "10.0" as equal.
        if (cgNumber.compareTo(inNumber.add(rkNumber)) == 0) {

            cgOrderInfo.setIsrk("2901003");//是已入库
        } else {
            cgOrderInfo.setIsrk("2901002");//是部分入库
        }
        //修改入库数量
        cgOrderInfoMapper.updateById(cgOrderInfo);

        //修改采购项表中的入库数量
        ProcurementInfoMapper procurementInfoMapper = SpringUtils.getBean(ProcurementInfoMapper.class);
        // The procurement item mirrors the order line's new total booked quantity.
        ProcurementInfo procurementInfo = procurementInfoMapper.selectById(cgOrderInfo.getProcurementInfoId());
        procurementInfo.setRknumber(cgOrderInfo.getRknumber());
        procurementInfoMapper.updateById(procurementInfo);
        //修改订单状态
        //先查订单所属的物品集合
        List<CgOrderInfo> _list = cgOrderInfoMapper.selectList(new QueryWrapper<CgOrderInfo>()
                .eq("orderid", cgOrder.getId())
                .gt("IFNULL(del_flag,1)", -1)
                .between("isrk", "2901001", "2901002")
                .orderByDesc("create_time")
        );
        // The order becomes "2901003" only when none of its non-deleted lines has an isrk between
        // "2901001" and "2901002"; otherwise it stays "2901002".
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(_list)) {
            cgOrder.setIsrk("2901003");//是已入库
        } else {
            cgOrder.setIsrk("2901002");
        }
        cgOrderMapper.updateById(cgOrder);
        //修改采购
        ProcurementMapper procurementMapper = SpringUtils.getBean(ProcurementMapper.class);
        // The procurement header copies the order's state just computed.
        Procurement procurement = procurementMapper.selectById(procurementInfo.getProcurementid());
        procurement.setIsrk(cgOrder.getIsrk());
        procurementMapper.updateById(procurement);
    }



}
