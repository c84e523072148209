/*
 * Keeps materials, their category links (JwMaterialRef rows) and matching stock rows in step, and
 * assembles vo objects for display. Saving and updating write the material, then write its link
 * rows from the vo's categoryIds, each inside one transaction; updating also copies the joined ids
 * into the stock rows. Reading goes the other way: a material is copied into a vo whose link rows
 * supply the category ids or the root category, and JWStocks supplies the stock count. New
 * material codes are numbered per location prefix read from Redis, and a separate routine converts
 * unit labels to dictionary values.
 */
package com.dalvivik.project.material.service.impl;

import cn.hutool.core.util.ArrayUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.sync.HandelSyncDefaultValue;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.project.system.domain.SysDictData;
import com.dalvivik.project.core.project.system.mapper.SysDictDataMapper;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.domain.JwMaterialRef;
import com.dalvivik.project.material.mapper.JwMaterialInfoMapper;
import com.dalvivik.project.material.mapper.JwMaterialRefMapper;
import com.dalvivik.project.material.service.IJwMaterialCategoryService;
import com.dalvivik.project.material.service.IJwMaterialInfoService;
import com.dalvivik.project.material.service.IJwMaterialRefService;
import com.dalvivik.project.material.vo.JwMaterialInfoVo;
import com.dalvivik.project.stock.domain.JWStocks;
import com.dalvivik.project.stock.mapper.JWStocksMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JwMaterialInfoServiceImpl extends ServiceImpl<JwMaterialInfoMapper, JwMaterialInfo> implements IJwMaterialInfoService {

    @Autowired
    private JwMaterialInfoMapper jwMaterialInfoMapper;
    @Autowired
    private JwMaterialRefMapper jwMaterialRefMapper;
    @Autowired
    private FTPClientTemplate ftp;
    /**
     * Supplies the location part of generated material codes.
     */
    @Autowired
    RedisCache redisCache;
    /**
     * Stock rows are matched to materials by itemId; read for item counts and updated with
     * category ids.
     */
    @Autowired
    JWStocksMapper jWStocksMapper;
    @Autowired
    SysDictDataMapper sysDictDataMapper;

    /**
     * Receives the list and the per-element mapping in makeMaterialListWithStock.
     */
    @Autowired
    private VoUtil voUtil;

    @Autowired
    private IJwMaterialRefService iJwMaterialRefService;
    /**
     * Used only to resolve the root category of a material's first link.
     */
    @Autowired
    private IJwMaterialCategoryService iJwMaterialCategoryService;

    @Override
    public List listMaterialByCategoryId(String categoryId, LambdaQueryWrapper<JwMaterialInfo> lqw) {
        // The mapper applies both the category id and the caller's wrapper; the rows are then
        // enriched by makeMaterialListWithStock.
        List<JwMaterialInfo>  list = jwMaterialInfoMapper.listMaterialByCategoryId(categoryId, lqw);
        return makeMaterialListWithStock(list);
    }

    @Override
    @Transactional
    public boolean saveMaterialInfo(JwMaterialInfoVo jwMaterialInfoVo) {
        // A code supplied by the caller is kept; only a blank one triggers generation.
        if (StringUtils.isBlank(jwMaterialInfoVo.getMaterialCode())){
            jwMaterialInfoVo.setMaterialCode(getNewMaterialCode());
        }
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialInfoVo);
        // The link rows below take their materialId from the vo's id after this insert.
        boolean flag1 = retBool(jwMaterialInfoMapper.insert(jwMaterialInfoVo));
        boolean flag2 = false;
        // categoryIds must not be null. flag2 ends as the result of the last link insert, so with
        // an empty list the method returns false even though the material row was written.
        for (String id: jwMaterialInfoVo.getCategoryIds()){
            JwMaterialRef jwMaterialRef = new JwMaterialRef();
            jwMaterialRef.setCategoryId(id);
            jwMaterialRef.setMaterialId(jwMaterialInfoVo.getId());
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialRef);
            flag2 = retBool(jwMaterialRefMapper.insert(jwMaterialRef));
        }
        return flag1 && flag2;
    }

    @Transactional
    @Override
    public boolean updateMaterialInfo(JwMaterialInfoVo jwMaterialInfoVo) {
        if (StringUtils.isBlank(jwMaterialInfoVo.getMaterialCode())){
            jwMaterialInfoVo.setMaterialCode(getNewMaterialCode());
        }
        HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialInfoVo);
        // Under @Transactional, the update, the link rebuild and the stock update roll back
        // together if a runtime exception escapes.
        boolean flag1 = retBool(jwMaterialInfoMapper.updateById(jwMaterialInfoVo));
        /**
         * 先删除中间表
         */
        LambdaQueryWrapper<JwMaterialRef> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwMaterialRef::getMaterialId, jwMaterialInfoVo.getId());
        // All links of the material are deleted and rebuilt from categoryIds, so ids absent from
        // the vo are dropped and repeated ids become repeated rows.
        jwMaterialRefMapper.delete(lqw);
        boolean flag2 = false;
        for (String id: jwMaterialInfoVo.getCategoryIds()){
            JwMaterialRef jwMaterialRef = new JwMaterialRef();
            jwMaterialRef.setCategoryId(id);
            jwMaterialRef.setMaterialId(jwMaterialInfoVo.getId());
            HandelSyncDefaultValue.setSyncDefaultValue(jwMaterialRef);
            flag2 = retBool(jwMaterialRefMapper.insert(jwMaterialRef));
        }
        // 同步库存
        String categories = ArrayUtil.join(jwMaterialInfoVo.getCategoryIds().toArray(), ",");
        // Example: categoryIds ["c1","c2"] join to "c1,c2", written as instrumentId on every stock
        // row whose itemId is this material.
        LambdaQueryWrapper<JWStocks> lqw_update = new LambdaQueryWrapper<>();
        lqw_update.eq(JWStocks::getItemId, jwMaterialInfoVo.getId());
        // Only instrumentId is set on the update entity, so other stock columns stay as they are
        // under MyBatis-Plus's default non-null update strategy; the affected row count does not
        // change the result.
        jWStocksMapper.update(new JWStocks().setInstrumentId(categories), lqw_update);
        return flag1 && flag2;
    }

    @Override
    public JwMaterialInfoVo getInfo(String id) {
        JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectById(id);
        // An unknown id yields null rather than an empty vo.
        if (null == jwMaterialInfo) {
            return null;
        }
        return setCategoryId(jwMaterialInfo);
    }

    @Override
    public JwMaterialInfoVo setCategoryId(JwMaterialInfo jwMaterialInfo){
        JwMaterialInfoVo jwMaterialInfoVo = new JwMaterialInfoVo();
        // Copied first so the vo holds every material field before the category ids are added.
        BeanUtils.copyProperties(jwMaterialInfo, jwMaterialInfoVo);
        /**
         * 查询中间表
         */
        LambdaQueryWrapper<JwMaterialRef> lqw = new LambdaQueryWrapper<>();
        lqw.eq(JwMaterialRef::getMaterialId, jwMaterialInfo.getId());
        // Only link rows with a null delFlag or one greater than "-1" count; the database does the
        // comparison on the stored value.
        lqw.and( wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        List<JwMaterialRef> list = jwMaterialRefMapper.selectList(lqw) ;
        // Ids keep the order the database returns; no matching links give an empty list, not null.
        List<String> refIds = list.stream().map(e -> e.getCategoryId()).collect(Collectors.toList());
        jwMaterialInfoVo.setCategoryIds(refIds);
        return jwMaterialInfoVo;
    }

    /**
     * 选择新的物料编码
     */
    public String getNewMaterialCode() {
        String location = (String) redisCache.getCacheObject("sys_config:sys:location");
        String prefix = "WL"+location;
        LambdaQueryWrapper<JwMaterialInfo> lqw = new LambdaQueryWrapper<>();
        // like matches the prefix anywhere in the code, and descending text order picks the
        // highest; this works because counters are zero-padded to seven digits.
        lqw.like(JwMaterialInfo::getMaterialCode, prefix);
        lqw.orderByDesc(JwMaterialInfo::getMaterialCode);
        lqw.last(" limit 1");
        String count = "0";
        JwMaterialInfo jwMaterialInfo = jwMaterialInfoMapper.selectOne(lqw);
        if (null != jwMaterialInfo){
            // The counter is what follows the prefix, whatever the location's length.
            count = jwMaterialInfo.getMaterialCode().substring(prefix.length());
        }
        // Example: prefix "WLA1" and top code "WLA10000042" give count "0000042", newCount 43 and
        // the new code "WLA10000043"; with no match the first code ends in 0000001.
        Long newCount =  Long.parseLong(count)+1;
        StringBuilder str = new StringBuilder(prefix);
        // %7d pads with spaces, which become zeros; past 9999999 the counter grows beyond seven
        // digits.
        str.append(String.format("%7d", newCount.longValue()).replace(" ", "0"));
        return str.toString();
    }

    /**
     * 根据物料组装 vo 同时设置库存
     */
    @Override
    public List makeMaterialListWithStock(List<JwMaterialInfo> jwMaterialInfoList) {
        // The lambda turns each JwMaterialInfo into a new vo and hands back any other element
        // unchanged.
        voUtil.replace(jwMaterialInfoList, e -> {
            JwMaterialInfo jwMaterialInfo = null;
            if (e instanceof JwMaterialInfo) {
                jwMaterialInfo = (JwMaterialInfo) e;
                JwMaterialInfoVo jwMaterialInfoVo = new JwMaterialInfoVo();
                BeanUtils.copyProperties(jwMaterialInfo, jwMaterialInfoVo);
                // One link query and one stock query per material, plus the parent walk, so cost
                // grows with list length and tree depth.
                List<JwMaterialRef> listRef = iJwMaterialRefService.list(new LambdaQueryWrapper<JwMaterialRef>().eq(JwMaterialRef::getMaterialId, jwMaterialInfoVo.getId()));
                if (!CollectionUtils.isEmpty(listRef)){
                    // Only the first link is used; categoryId and categoryName are those of that
                    // category's root, not of the linked category itself.
                    JwMaterialCategory mc = iJwMaterialCategoryService.getRootCategory(listRef.get(0).getCategoryId());
                    if (null != mc){
                        jwMaterialInfoVo.setCategoryId(mc.getId());
                        jwMaterialInfoVo.setCategoryName(mc.getCategoryName());
                    }
                }
                LambdaQueryWrapper<JWStocks> stockLqw = new LambdaQueryWrapper<>();
                stockLqw.eq(JWStocks::getItemId, jwMaterialInfo.getId());
                // MyBatis-Plus selectOne fails when more than one row matches, so at most one
                // stock row per material is expected.
                JWStocks jwStocks = jWStocksMapper.selectOne(stockLqw);
                // A missing stock row and a blank itemNumber both show as "0".
                jwMaterialInfoVo.setItemNumber(null != jwStocks && StringUtils.isNotBlank(jwStocks.getItemNumber()) ? jwStocks.getItemNumber(): "0");
                jwMaterialInfoVo.setInstrumentInfo();
                return jwMaterialInfoVo;
            }
            return e;
        });
        // The argument list itself is returned, not a new list.
        return jwMaterialInfoList;
    }

    /**
     * 更新物料单位
     */
    public void dealMaterial(){
        // 获取物料单位字典信息
        List<SysDictData> units = sysDictDataMapper.selectDictDataByType("sys_unit");
        // Maps unit label to dictionary value; Collectors.toMap throws IllegalStateException if
        // two entries share a label.
        Map<String, String> unitMap = units.stream().collect(Collectors.toMap(SysDictData::getDictLabel, SysDictData::getDictValue));

        List<JwMaterialInfo> jwMaterialInfolist = new ArrayList<>();
        LambdaQueryWrapper<JwMaterialInfo>  lqw = new LambdaQueryWrapper<>();
        lqw.and(wrapper -> wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag, "-1"));
        // imageSrc serves as a processed marker: rows that already have a value are not selected.
        lqw.and(wrapper -> wrapper.isNull(JwMaterialInfo::getImageSrc));
        jwMaterialInfolist = jwMaterialInfoMapper.selectList(lqw);
        boolean flag = false;
        for (JwMaterialInfo jwMaterialInfo : jwMaterialInfolist){
            // 判断物料单位是否都已同步
            Pattern pattern = Pattern.compile("[0-9]*");
            // Units made only of digits match the pattern and are left alone; others are looked up
            // with dots removed, e.g. "pcs." looks up "pcs".
            if (StringUtils.isNotBlank(jwMaterialInfo.getMaterialUnit()) &&
                    !pattern.matcher(jwMaterialInfo.getMaterialUnit()).matches() &&
                    StringUtils.isNotBlank(jwMaterialInfo.getMaterialUnit()) &&
                    unitMap.containsKey(jwMaterialInfo.getMaterialUnit().replace(".", ""))){
                jwMaterialInfo.setMaterialUnit(unitMap.get(jwMaterialInfo.getMaterialUnit().replace(".","")));
                flag = true;
                // Marks the row so a later run does not select it again.
                jwMaterialInfo.setImageSrc("1");
            }
            if (flag){
                jwMaterialInfoMapper.updateById(jwMaterialInfo);
            }
        }
        System.out.println("完成");
    }
}
