/*
 * Wraps a repair detail row as a tree node whose children and instrument names are filled in by
 * @VoFill methods. id() and parentId() expose the entity keys to the tree utilities, and root()
 * treats a blank or "-1" parent as top level. fillChildren loads the direct child rows and copies
 * them into this type, while fillInstrument swaps a comma-separated instrument id list for the
 * matching names.
 */
package com.dalvivik.project.repair.vo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.tree.TreeNode;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.aspectj.lang.annotation.VoFill;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.repair.domain.JwRepairDetail;
import com.dalvivik.project.repair.mapper.JwRepairDetailMapper;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections.CollectionUtils;

/**
 * 维修详情树
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JwRepairDetailTreeVo extends JwRepairDetail implements TreeNode {

    /**
     * ID
     */
    @Override
    public String id() {
        return this.getId();
    }

    /**
     * pid
     */
    @Override
    public String parentId() {
        return this.getParentId();
    }

    /**
     * 判断是否为树的根节点
     * @return
     */
    public boolean root() {
        // Example: a parent id of null, "" or "-1" gives true, and any other value gives false.
        return StringUtils.isBlank(this.getParentId()) || "-1".equals(this.getParentId());
    }

    /**
     * 在树中排列的位置
     */
    String treeCode;

    /**
     * 树的层次
     */
     int level;



    /**
     * 级联子节点
     */
    List<JwRepairDetailTreeVo> children;

    /**
     * 树编码不接受外部赋值
     */
    public void setTreeCode(String treeCode) {
    }

    /**
     * Stores the given raw list as is, replacing any children set earlier.
     */
    public void addChildren(List children) {
        this.children = children;
    }

    /**
     * 填充子节点数据
     */
    @VoFill
    public void fillChildren(){
        // Without an id there is nothing to match child rows against, so children stay untouched.
        if (StringUtils.isNotBlank(this.getId())){
            JwRepairDetailMapper jwRepairDetailMapper= SpringUtils.getBean(JwRepairDetailMapper.class);
            LambdaQueryWrapper<JwRepairDetail> lqw=new LambdaQueryWrapper<>();
            lqw.eq(JwRepairDetail::getParentId,this.getId());
            // Keeps rows whose delFlag is null or compares greater than "-1", so rows flagged "-1"
            // are left out.
            lqw.and(wrapper->wrapper.isNull(BaseEntity::getDelFlag).or().gt(BaseEntity::getDelFlag,"-1"));
            // When no child row matches, children keep their previous value, which is null for a
            // fresh object.
            if (CollectionUtils.isNotEmpty(jwRepairDetailMapper.selectList(lqw))){
                VoUtil voUtil = SpringUtils.getBean(VoUtil.class);
                this.children = (List<JwRepairDetailTreeVo>) voUtil.copyAndReList(jwRepairDetailMapper.selectList(lqw),JwRepairDetailTreeVo.class);
            }
        }
    }

    /**
     * 填充设备名称数据
     */
    @VoFill
    public void fillInstrument(){
        if (StringUtils.isNotBlank(this.getInstrumentId())){
            // Only values containing a comma, or the single id compared here, are resolved; any
            // other single id is left as it is.
            if (this.getInstrumentId().contains(",")||this.getInstrumentId().equals("ad5705a96753afd9b1adc2facdd83f1d")){
                String[] instrumentIds=this.getInstrumentId().split(",");
                StringBuilder instrumentName=new StringBuilder();
                for (String instrumentId : instrumentIds) {
                    JWInstrumentMapper jwInstrumentMapper=SpringUtils.getBean(JWInstrumentMapper.class);
                    JWInstrument jwInstrument1=jwInstrumentMapper.selectById(instrumentId);
                    if (jwInstrument1!=null){
                        instrumentName.append(jwInstrument1.getName()).append(";");
                    }
                }
                if(StringUtils.isNotBlank(instrumentName)){
                    // Drops the trailing ";" left by the loop; e.g. ids "a,b" with names X and Y
                    // give "X;Y".
                    instrumentName.delete(instrumentName.length()-1,instrumentName.length());
                }

                // The field now holds names, not ids, and becomes an empty string if no id matched
                // an instrument.
                this.setInstrumentId(instrumentName.toString());
            }
        }
    }
}
