/*
 * Serves the REST endpoints for maintenance records under /maintenance/maintenance: paged and
 * filtered lists, history and completion lists, export, single-record fetch, create, update,
 * cancel, detail and spare listings, and batch actions handed to IJwMaintenanceService. Paged
 * endpoints call startPage() first, then build a MyBatis-Plus wrapper and run the query. After
 * that, setInstrumentName swaps each JwMaintenance for a JwMaintenanceVo carrying the instrument
 * name, and getDataTable wraps the result. initLqw holds the filter shared by list and listDash:
 * request fields, a ship-instrument split and a fixed iswfend code. Role checks on the logged-in
 * user narrow those two lists further.
 */
package com.dalvivik.project.maintenance.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dalvivik.project.common.JwUtils;
import com.dalvivik.project.core.common.enums.Roles;
import com.dalvivik.project.core.common.exception.CustomException;
import com.dalvivik.project.core.common.utils.SecurityUtils;
import com.dalvivik.project.core.common.utils.StringUtils;
import com.dalvivik.project.core.common.utils.UserUtils;
import com.dalvivik.project.core.common.utils.bean.BeanUtils;
import com.dalvivik.project.core.common.utils.poi.ExcelUtil;
import com.dalvivik.project.core.common.utils.spring.SpringUtils;
import com.dalvivik.project.core.common.utils.vo.VoUtil;
import com.dalvivik.project.core.framework.enums.BusinessType;
import com.dalvivik.project.core.framework.interceptor.annotation.RepeatSubmit;
import com.dalvivik.project.core.framework.lang.annotation.Log;
import com.dalvivik.project.core.framework.security.LoginUser;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;
import com.dalvivik.project.core.framework.web.domain.BaseEntity;
import com.dalvivik.project.core.framework.web.page.TableDataInfo;
import com.dalvivik.project.core.project.system.domain.SysRole;
import com.dalvivik.project.core.project.system.domain.SysUser;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.service.IJWInstrumentService;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.domain.JwMaintenanceDetail;
import com.dalvivik.project.maintenance.mapper.JwInstrumentPackageMapper;
import com.dalvivik.project.maintenance.service.IJwMaintenanceService;
import com.dalvivik.project.maintenance.service.IJwWorkPackageService;
import com.dalvivik.project.maintenance.vo.JwMaintenanceDetailVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceVo;
import com.dalvivik.project.maintenance.vo.JwMaintenanceWarnVo;
import com.dalvivik.project.spare.vo.JWSpareVo;
import com.dalvivik.project.stock.service.IJWStocksOutService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 保养维护Controller
 */
@RestController
@AllArgsConstructor
@RequestMapping("/maintenance/maintenance")
public class JwMaintenanceController extends BaseController {
    /**
     * These final fields are filled through the Lombok-generated all-args constructor, which
     * Spring uses for injection.
     */
    private final IJwMaintenanceService iJwMaintenanceService;
    private final IJWStocksOutService ijwStocksOutService;
    private final IJWInstrumentService ijwInstrumentService;
    private final IJwWorkPackageService iJwWorkPackageService;
    private final JwInstrumentPackageMapper jwInstrumentPackageMapper;

    /**
     * 查询保养维护列表
     */
    @GetMapping("/list")
    public TableDataInfo list(JwMaintenance jwMaintenance) {
        // Paging is set up before the wrapper is built and the query runs.
        startPage();
        LambdaQueryWrapper<JwMaintenance> lqw = initLqw(jwMaintenance);
        SecurityUtils.getLoginUser();
        // Resolves the current user's roles. A missing login user, user or role list throws
        // CustomException, and an empty list is rejected the same way just below.
        List<SysRole> roleIds =
                Optional.ofNullable(SecurityUtils.getLoginUser())
                        .map(LoginUser::getUser)
                        .map(SysUser::getRoles)
                        .orElseThrow(
                                () -> new CustomException("当前登录账号不合法！"));
        if (CollectionUtils.isEmpty(roleIds)) {
            throw new CustomException("当前登录账号不合法！");
        } else {
            // Only a user holding role id 1 sees every record. Anyone else is limited to records
            // whose responsibleRole is one of their own role ids; for example, roles 5 and 7 add
            // responsible_role IN (5, 7).
            if (roleIds.stream().noneMatch(e -> e.getRoleId() == 1)) {
                List<Long> ids = roleIds.stream().map(SysRole::getRoleId).collect(Collectors.toList());
                lqw.in(JwMaintenance::getResponsibleRole, ids);
            }
            // Newest records come first.
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JwMaintenance> list = iJwMaintenanceService.list(lqw);
            // The entities are replaced with VOs before wrapping, so the response carries
            // instrument names.
            setInstrumentName(list);
            return getDataTable(list);
        }
    }

    /**
     * 仪表盘数据
     */
    @GetMapping("/listDash")
    public TableDataInfo listDash(JwMaintenance jwMaintenance) {
        startPage();
        LambdaQueryWrapper<JwMaintenance> lqw = initLqw(jwMaintenance);
        SecurityUtils.getLoginUser();
        List<SysRole> roleIds =
                Optional.ofNullable(SecurityUtils.getLoginUser())
                        .map(LoginUser::getUser)
                        .map(SysUser::getRoles)
                        .orElseThrow(
                                () -> new CustomException("当前登录账号不合法！"));
        if (CollectionUtils.isEmpty(roleIds)) {
            throw new CustomException("当前登录账号不合法！");
        } else {
            // Role ids 1 and 100 both bypass the restriction here. Other users get their own role
            // ids plus the child roles of 109, 101 or 119 when the matching UserUtils check
            // passes. For example, a user with role 5 who passes IsChiefEngineer gets 5 plus
            // Roles.getChildrenRole(109L).
            if (roleIds.stream().noneMatch(e -> e.getRoleId() == 1 || e.getRoleId() == 100)) {
                List<Long> ids = roleIds.stream().map(SysRole::getRoleId).collect(Collectors.toList());
                // The three checks are independent, so a user who passes several of them collects
                // every matching child-role set.
                if (UserUtils.IsChiefEngineer(UserUtils.getUser())) {
                    ids.addAll(Roles.getChildrenRole(109L));
                }
                if (UserUtils.IsChiefOfficer(UserUtils.getUser())) {
                    ids.addAll(Roles.getChildrenRole(101L));
                }
                if (UserUtils.IsDetectiveChief(UserUtils.getUser())) {
                    ids.addAll(Roles.getChildrenRole(119L));
                }
                lqw.in(JwMaintenance::getResponsibleRole, ids);
            }
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JwMaintenance> list = iJwMaintenanceService.list(lqw);
            setInstrumentName(list);
            return getDataTable(list);
        }
    }

    /**
     * Builds the filter shared by list and listDash. applyCode and name use LIKE, instrumentId
     * uses an exact match, and blank fields add no condition.
     */
    private LambdaQueryWrapper<JwMaintenance> initLqw(JwMaintenance jwMaintenance) {
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotEmpty(jwMaintenance.getApplyCode())) {
            lqw.like(JwMaintenance::getApplyCode, jwMaintenance.getApplyCode());
        }
        if (StringUtils.isNotEmpty(jwMaintenance.getName())) {
            lqw.like(JwMaintenance::getName, jwMaintenance.getName());
        }
        if (StringUtils.isNotBlank(jwMaintenance.getInstrumentId())) {
            lqw.eq(JwMaintenance::getInstrumentId, jwMaintenance.getInstrumentId());
        }
        // The ship instrument ids are computed once here because both branches below need them.
        String[] shipIds = JwUtils.getShips().stream().map(JWInstrument::getId).toArray(String[]::new);
        // A maintenanceType of "0" keeps only ship instruments, and any other non-blank value adds
        // no instrument condition. A blank type excludes ship instruments, and when there are no
        // ships the condition flag is false, so no NOT IN clause is added.
        if (StringUtils.isNotBlank(jwMaintenance.getMaintenanceType())) {
            if ("0".equals(jwMaintenance.getMaintenanceType())) {
                // With no ship instruments "IN ()" is invalid SQL; no row matches then.
                lqw.in(JwMaintenance::getInstrumentId, shipIds.length > 0 ? shipIds : new String[]{""});
            }
        } else {
            lqw.notIn(shipIds.length > 0, JwMaintenance::getInstrumentId, shipIds);
        }
        // Both list and listDash only ever return records whose iswfend is "9001001".
        // queryCompletionList excludes that same value by default.
        lqw.eq(JwMaintenance::getIswfend, "9001001");
        return lqw;
    }

    /**
     * Lists one instrument's records with iswfend "9001003", newest first, without any role
     * filter. A blank instrumentId throws CustomException instead of returning everything.
     */
    @GetMapping("/listHistory")
    public TableDataInfo listHistory(JwMaintenance jwMaintenance) {
        startPage();
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotBlank(jwMaintenance.getInstrumentId())) {
            lqw.eq(JwMaintenance::getInstrumentId, jwMaintenance.getInstrumentId());
            lqw.eq(JwMaintenance::getIswfend, "9001003");
            lqw.orderByDesc(BaseEntity::getCreateTime);
            List<JwMaintenance> list = iJwMaintenanceService.list(lqw);
            setInstrumentName(list);
            return getDataTable(list);
        } else {
            throw new CustomException("设备编号为空，请联系管理员！");
        }

    }

    /**
     * 导出保养维护列表
     */
    @Log(title = "保养维护", businessType = BusinessType.EXPORT)
    @GetMapping("/export")
    public AjaxResult export(JwMaintenance jwMaintenance) {
        // A wrapper built from an entity turns its non-null fields into equality conditions. No
        // paging is applied, so every match is exported.
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>(jwMaintenance);
        List<JwMaintenance> list = iJwMaintenanceService.list(lqw);
        ExcelUtil<JwMaintenance> util = new ExcelUtil<JwMaintenance>(JwMaintenance.class);
        return util.exportExcel(list, "maintenance");
    }

    /**
     * 获取保养维护详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") String id) {
        return AjaxResult.success(iJwMaintenanceService.getById(id));
    }

    /**
     * 新增保养维护
     */
    @Log(title = "保养维护", businessType = BusinessType.INSERT)
    @PostMapping
    @RepeatSubmit
    public AjaxResult add(@RequestBody JwMaintenance jwMaintenance) {
        // The service's boolean is mapped to 1 or 0 so toAjax can build the success or failure
        // response.
        return toAjax(iJwMaintenanceService.save(jwMaintenance) ? 1 : 0);
    }

    /**
     * 修改保养维护
     */
    @Log(title = "保养维护", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody JwMaintenance jwMaintenance) {
        return toAjax(iJwMaintenanceService.updateById(jwMaintenance) ? 1 : 0);
    }

    /** 作废保养信息
     */
    @Log(title = "保养维护", businessType = BusinessType.UPDATE)
    @PutMapping("/cancelMaintenance")
    public AjaxResult cancelMaintenance(@RequestBody JwMaintenanceVo jwMaintenanceVo) {
        iJwMaintenanceService.cancelMaintenance(jwMaintenanceVo);
        return AjaxResult.success();
    }

    /**
     * 查询保养细则列表
     */
    @GetMapping("/listMaintenanceDetail")
    public TableDataInfo listMaintenanceDetail(JwMaintenance jwMaintenance) {
        // Column names are written out as strings because details are queried by their
        // maintenance_id column.
        QueryWrapper<JwMaintenanceDetail> lqw = new QueryWrapper<>();
        lqw.eq("maintenance_id", jwMaintenance.getId());
        // In MySQL-style SQL, "sort+0" orders by the numeric value of sort, so 2 comes before 10
        // even when the column holds text. This list is not paged.
        lqw.orderByAsc("sort+0");
        List<JwMaintenanceDetailVo> list = iJwMaintenanceService.listMaintenanceDetail(lqw);
        return getDataTable(list);
    }

    /**
     * 更新保养完工情况
     */
    @Log(title = "更新完工情况", businessType = BusinessType.UPDATE)
    @PutMapping("/updateCompletionCondition")
    public AjaxResult updateCompletionCondition(@RequestBody JwMaintenanceVo jwMaintenanceVo) {
        return iJwMaintenanceService.updateCompletionCondition(jwMaintenanceVo);
    }

    /**
     * 查询保养所用配件列表
     */
    @GetMapping("/listMaintenanceSpare/{id}")
    public TableDataInfo listMaintenanceSpare(@PathVariable("id") String id) {
        // The spares for the given maintenance id are returned as one unpaged table.
        List<JWSpareVo> list = iJwMaintenanceService.listMaintenanceJwSpareVo(id);
        return getDataTable(list);
    }

    /** 执行工单
     */
    @Log(title = "执行工单", businessType = BusinessType.UPDATE)
    @PutMapping("/handleMaintenance")
    public AjaxResult handleMaintenance(@RequestBody String[] ids) {
        // The body is a JSON array of record ids. The service builds the response itself, so its
        // result is returned unchanged.
        return iJwMaintenanceService.handleMaintenance(ids);
    }

    /** 委托厂修
     */
    @Log(title = "委托厂修", businessType = BusinessType.UPDATE)
    @PutMapping("/handleRepair")
    public AjaxResult handleRepair(@RequestBody String[] ids) {
        return iJwMaintenanceService.handleRepair(ids);
    }

    /**
     * 查询保养维护完工列表
     */
    @GetMapping("/queryCompletionList")
    public TableDataInfo queryCompletionList(JwMaintenance jwMaintenance) {
        // This list has no role or ship filter. A given iswfend is matched exactly, and a blank
        // one returns everything except "9001001", which is the complement of what list and
        // listDash show.
        startPage();
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        if (StringUtils.isNotEmpty(jwMaintenance.getApplyCode())) {
            lqw.like(JwMaintenance::getApplyCode, jwMaintenance.getApplyCode());
        }
        if (StringUtils.isNotEmpty(jwMaintenance.getName())) {
            lqw.like(JwMaintenance::getName, jwMaintenance.getName());
        }
        if (StringUtils.isNotBlank(jwMaintenance.getInstrumentId())) {
            lqw.eq(JwMaintenance::getInstrumentId, jwMaintenance.getInstrumentId());
        }
        if (StringUtils.isNotBlank(jwMaintenance.getMaintenanceStatus())) {
            lqw.eq(JwMaintenance::getMaintenanceStatus, jwMaintenance.getMaintenanceStatus());
        }
        if (StringUtils.isNotBlank(jwMaintenance.getFinisher())) {
            lqw.eq(JwMaintenance::getFinisher, jwMaintenance.getFinisher());
        }
        if (StringUtils.isNotBlank(jwMaintenance.getIswfend())) {
            lqw.eq(JwMaintenance::getIswfend, jwMaintenance.getIswfend());
        } else {
            lqw.ne(JwMaintenance::getIswfend, "9001001");
        }
        lqw.orderByDesc(BaseEntity::getCreateTime);
        List<JwMaintenance> list = iJwMaintenanceService.queryCompletionList(lqw);
        setInstrumentName(list);
        return getDataTable(list);
    }

    /** 查询保养预警列表
     */
    @GetMapping("/listWarn")
    public TableDataInfo listWarn(JwMaintenance jwMaintenance) {
        startPage();
        LambdaQueryWrapper<JwMaintenance> lqw = new LambdaQueryWrapper<>();
        // The warning list comes entirely from the service, and no request field affects it.
        List<JwMaintenanceWarnVo> list = iJwMaintenanceService.listWarn();
        return getDataTable(list);
    }

    /** 查询预警保养条数
     */
    @GetMapping("/warnCount")
    public AjaxResult warnCount(JwMaintenance jwMaintenance) {
        startPage();
        // The count comes straight from the service and is sent back as the response data.
        int count = iJwMaintenanceService.warnCount();
        return AjaxResult.success(count);
    }

    /**
     * 生成工单
     */
    @Log(title = "生成工单", businessType = BusinessType.INSERT)
    @PutMapping("/createMaintenance")
    public AjaxResult createMaintenance(@RequestBody String[] ids) {

        // Each id is passed to addJwMaintenance in turn, and its return values are summed as
        // successes. For example, three ids returning 1, 0 and 1 give "新增工单3条，其中成功2条！".
        int count = ids.length;
        int success = 0;
        for (String id : ids) {
            success += iJwMaintenanceService.addJwMaintenance(id);
        }

        return AjaxResult.success("新增工单" + count + "条，其中成功" + success + "条！");
    }


    /**
     * Takes a raw List so it can accept the page list from the service. Every element is cast to
     * JwMaintenance, so the list must hold only that type.
     */
    private void setInstrumentName(List list) {
        SpringUtils.getBean(VoUtil.class).replace(list, e -> {
            JwMaintenance temp = (JwMaintenance) e;

            JwMaintenanceVo jwMaintenanceVo = new JwMaintenanceVo();
            BeanUtils.copyProperties(temp, jwMaintenanceVo);
            // This does one instrument lookup per record. A missing instrument gives the name
            // "设备名异常" instead of null.
            JWInstrument jwInstrument = ijwInstrumentService.getById(jwMaintenanceVo.getInstrumentId());
            jwMaintenanceVo.setInstrumentName(Optional.ofNullable(jwInstrument).map(JWInstrument::getName).orElse("设备名异常"));
            return jwMaintenanceVo;
        });
    }
}
