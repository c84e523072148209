-- Approval flows and their users (workflow seed rows; INSERT IGNORE, so re-runs keep edited rows). Status: complete.
-- type -> approver role -> seeded approver user (every user's password is admin123):
--   cg   -> judge on amount: < 10000 role 117 depthead; >= 10000 role 124 director
--   gmcg -> 127 gm | bj, hy, ry, ds -> 109 chiefengineer | wl -> 100 captain | rk, ck -> 109 chiefengineer
--   by, qx, wxwg -> 109 chiefengineer | wx -> 125 gmjw | wxgm, wxty -> 127 gm | cydp -> 138 gmhw
-- applicants (sys_user.create_by = own user id): shipstaff (10, dept 103 deck, role 102 second mate, ship),
--   engineer (11, dept 104 engine, role 110 second engineer, ship), staff (12, dept 101 shore office, role 2; same dept as depthead,
--   whose pending list only shows work submitted from his own dept).
-- cydp approval node also notifies role 126 (船办主管, sys_ccnotice type 2) on submit.
-- Each flow: wf_form(routeid = wf_flow_<type>) -> start node (status 1004004 上报) -> approval node (1004001 approved / 1004002 rejected)
--   -> end node (1004003), with routes start->approval, approval->end and end->(none); cg: start -> judge node -> two approval nodes.
-- wf_Status and wf_YwStyle labels for all these codes are already in data-core.sql.

INSERT IGNORE INTO sys_user (user_id, dept_id, user_name, nick_name, email, sex, avatar, password, status, del_flag, create_by, create_time) VALUES
  (10, 103, 'shipstaff',     '二副',         'shipstaff@localhost',     '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '10', now()),
  (11, 104, 'engineer',      '大管轮',       'engineer@localhost',      '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '11', now()),
  (12, 101, 'staff',         '综合部职员',   'staff@localhost',         '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '12', now()),
  (20, 4,   'captain',       '船长',         'captain@localhost',       '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (21, 104, 'chiefengineer', '轮机长',       'chiefengineer@localhost', '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (22, 101, 'depthead',      '综合部负责人', 'depthead@localhost',      '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (23, 100, 'director',      '中心主任',     'director@localhost',      '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (24, 202, 'gm',            '国际采购经理', 'gm@localhost',            '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (25, 202, 'gmjw',          '机务经理',     'gmjw@localhost',          '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now()),
  (26, 202, 'gmhw',          '航务经理',     'gmhw@localhost',          '0', '', '240be518fabd2724ddb6f04eeb1da5967448d7e831c08c8fa822809f74c720a9', '0', '0', '1', now());

INSERT IGNORE INTO sys_user_role (user_id, role_id) VALUES
  (10, 102), (11, 110), (12, 2), (20, 100), (21, 109), (22, 117), (23, 124), (24, 127), (25, 125), (26, 138);

INSERT IGNORE INTO wf_form (id, wfname, wftype, wftablename, routeid, isdel) VALUES
  ('wf_form_cg', '通用采购', 'cg', 'com.dalvivik.project.procurement.mapper.ProcurementMapper', 'wf_flow_cg', '0'),
  ('wf_form_gmcg', '国贸采购', 'gmcg', 'com.dalvivik.project.procurement.mapper.ProcurementMapper', 'wf_flow_gmcg', '0'),
  ('wf_form_bj', '备件申请', 'bj', 'com.dalvivik.project.apply.mapper.JwApplyMapper', 'wf_flow_bj', '0'),
  ('wf_form_wl', '物料申请', 'wl', 'com.dalvivik.project.apply.mapper.JwApplyMapper', 'wf_flow_wl', '0'),
  ('wf_form_hy', '滑油申请', 'hy', 'com.dalvivik.project.apply.mapper.JwApplyMapper', 'wf_flow_hy', '0'),
  ('wf_form_ry', '燃油申请', 'ry', 'com.dalvivik.project.apply.mapper.JwApplyMapper', 'wf_flow_ry', '0'),
  ('wf_form_ds', '淡水申请', 'ds', 'com.dalvivik.project.apply.mapper.JwApplyMapper', 'wf_flow_ds', '0'),
  ('wf_form_rk', '入库申请', 'rk', 'com.dalvivik.project.stock.mapper.JWStockInoutMapper', 'wf_flow_rk', '0'),
  ('wf_form_ck', '出库申请', 'ck', 'com.dalvivik.project.stock.mapper.JWStockInoutMapper', 'wf_flow_ck', '0'),
  ('wf_form_by', '保养完工', 'by', 'com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper', 'wf_flow_by', '0'),
  ('wf_form_qx', '缺陷完工', 'qx', 'com.dalvivik.project.fault.mapper.JwFaultReportMapper', 'wf_flow_qx', '0'),
  ('wf_form_wx', '维修申请', 'wx', 'com.dalvivik.project.repair.mapper.JwRepairMapper', 'wf_flow_wx', '0'),
  ('wf_form_wxgm', '服务采购', 'wxgm', 'com.dalvivik.project.repair.mapper.JwRepairMapper', 'wf_flow_wxgm', '0'),
  ('wf_form_wxty', '服务采购', 'wxty', 'com.dalvivik.project.repair.mapper.JwRepairMapper', 'wf_flow_wxty', '0'),
  ('wf_form_wxwg', '维修完工', 'wxwg', 'com.dalvivik.project.repair.mapper.JwRepairReportMapper', 'wf_flow_wxwg', '0'),
  ('wf_form_cydp', '船员调配', 'cydp', 'com.dalvivik.project.crew.mapper.HwCrewDispatchMapper', 'wf_flow_cydp', '0');

INSERT IGNORE INTO wf_node (id, roleid, nodename, formid, nodetype, truestate, falsestate, noticeroleid, isdel) VALUES
  ('wf_n_gmcg_0', NULL, '开始', 'wf_flow_gmcg', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_gmcg_1', '127', '审批', 'wf_flow_gmcg', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_gmcg_9', NULL, '结束', 'wf_flow_gmcg', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_bj_0', NULL, '开始', 'wf_flow_bj', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_bj_1', '109', '审批', 'wf_flow_bj', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_bj_9', NULL, '结束', 'wf_flow_bj', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_wl_0', NULL, '开始', 'wf_flow_wl', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_wl_1', '100', '审批', 'wf_flow_wl', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_wl_9', NULL, '结束', 'wf_flow_wl', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_hy_0', NULL, '开始', 'wf_flow_hy', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_hy_1', '109', '审批', 'wf_flow_hy', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_hy_9', NULL, '结束', 'wf_flow_hy', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_ry_0', NULL, '开始', 'wf_flow_ry', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_ry_1', '109', '审批', 'wf_flow_ry', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_ry_9', NULL, '结束', 'wf_flow_ry', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_ds_0', NULL, '开始', 'wf_flow_ds', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_ds_1', '109', '审批', 'wf_flow_ds', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_ds_9', NULL, '结束', 'wf_flow_ds', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_rk_0', NULL, '开始', 'wf_flow_rk', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_rk_1', '109', '审批', 'wf_flow_rk', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_rk_9', NULL, '结束', 'wf_flow_rk', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_ck_0', NULL, '开始', 'wf_flow_ck', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_ck_1', '109', '审批', 'wf_flow_ck', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_ck_9', NULL, '结束', 'wf_flow_ck', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_by_0', NULL, '开始', 'wf_flow_by', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_by_1', '109', '审批', 'wf_flow_by', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_by_9', NULL, '结束', 'wf_flow_by', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_qx_0', NULL, '开始', 'wf_flow_qx', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_qx_1', '109', '审批', 'wf_flow_qx', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_qx_9', NULL, '结束', 'wf_flow_qx', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_wx_0', NULL, '开始', 'wf_flow_wx', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_wx_1', '125', '审批', 'wf_flow_wx', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_wx_9', NULL, '结束', 'wf_flow_wx', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_wxgm_0', NULL, '开始', 'wf_flow_wxgm', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_wxgm_1', '127', '审批', 'wf_flow_wxgm', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_wxgm_9', NULL, '结束', 'wf_flow_wxgm', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_wxty_0', NULL, '开始', 'wf_flow_wxty', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_wxty_1', '127', '审批', 'wf_flow_wxty', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_wxty_9', NULL, '结束', 'wf_flow_wxty', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_wxwg_0', NULL, '开始', 'wf_flow_wxwg', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_wxwg_1', '109', '审批', 'wf_flow_wxwg', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_wxwg_9', NULL, '结束', 'wf_flow_wxwg', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_cydp_0', NULL, '开始', 'wf_flow_cydp', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_cydp_1', '138', '审批', 'wf_flow_cydp', '1', '1004001', '1004002', '126', '0'),
  ('wf_n_cydp_9', NULL, '结束', 'wf_flow_cydp', '-1', '1004003', NULL, NULL, '0'),
  ('wf_n_cg_0', NULL, '开始', 'wf_flow_cg', '0', '1004004', NULL, NULL, '0'),
  ('wf_n_cg_j', NULL, '金额判断', 'wf_flow_cg', '2', NULL, NULL, NULL, '0'),
  ('wf_n_cg_1a', '117', '部门负责人审批', 'wf_flow_cg', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_cg_1b', '124', '中心主任审批', 'wf_flow_cg', '1', '1004001', '1004002', NULL, '0'),
  ('wf_n_cg_9', NULL, '结束', 'wf_flow_cg', '-1', '1004003', NULL, NULL, '0');

INSERT IGNORE INTO wf_route (id, nodeid, nextnodeid, isdel) VALUES
  ('wf_r_gmcg_01', 'wf_n_gmcg_0', 'wf_n_gmcg_1', '0'),
  ('wf_r_gmcg_19', 'wf_n_gmcg_1', 'wf_n_gmcg_9', '0'),
  ('wf_r_gmcg_9', 'wf_n_gmcg_9', NULL, '0'),
  ('wf_r_bj_01', 'wf_n_bj_0', 'wf_n_bj_1', '0'),
  ('wf_r_bj_19', 'wf_n_bj_1', 'wf_n_bj_9', '0'),
  ('wf_r_bj_9', 'wf_n_bj_9', NULL, '0'),
  ('wf_r_wl_01', 'wf_n_wl_0', 'wf_n_wl_1', '0'),
  ('wf_r_wl_19', 'wf_n_wl_1', 'wf_n_wl_9', '0'),
  ('wf_r_wl_9', 'wf_n_wl_9', NULL, '0'),
  ('wf_r_hy_01', 'wf_n_hy_0', 'wf_n_hy_1', '0'),
  ('wf_r_hy_19', 'wf_n_hy_1', 'wf_n_hy_9', '0'),
  ('wf_r_hy_9', 'wf_n_hy_9', NULL, '0'),
  ('wf_r_ry_01', 'wf_n_ry_0', 'wf_n_ry_1', '0'),
  ('wf_r_ry_19', 'wf_n_ry_1', 'wf_n_ry_9', '0'),
  ('wf_r_ry_9', 'wf_n_ry_9', NULL, '0'),
  ('wf_r_ds_01', 'wf_n_ds_0', 'wf_n_ds_1', '0'),
  ('wf_r_ds_19', 'wf_n_ds_1', 'wf_n_ds_9', '0'),
  ('wf_r_ds_9', 'wf_n_ds_9', NULL, '0'),
  ('wf_r_rk_01', 'wf_n_rk_0', 'wf_n_rk_1', '0'),
  ('wf_r_rk_19', 'wf_n_rk_1', 'wf_n_rk_9', '0'),
  ('wf_r_rk_9', 'wf_n_rk_9', NULL, '0'),
  ('wf_r_ck_01', 'wf_n_ck_0', 'wf_n_ck_1', '0'),
  ('wf_r_ck_19', 'wf_n_ck_1', 'wf_n_ck_9', '0'),
  ('wf_r_ck_9', 'wf_n_ck_9', NULL, '0'),
  ('wf_r_by_01', 'wf_n_by_0', 'wf_n_by_1', '0'),
  ('wf_r_by_19', 'wf_n_by_1', 'wf_n_by_9', '0'),
  ('wf_r_by_9', 'wf_n_by_9', NULL, '0'),
  ('wf_r_qx_01', 'wf_n_qx_0', 'wf_n_qx_1', '0'),
  ('wf_r_qx_19', 'wf_n_qx_1', 'wf_n_qx_9', '0'),
  ('wf_r_qx_9', 'wf_n_qx_9', NULL, '0'),
  ('wf_r_wx_01', 'wf_n_wx_0', 'wf_n_wx_1', '0'),
  ('wf_r_wx_19', 'wf_n_wx_1', 'wf_n_wx_9', '0'),
  ('wf_r_wx_9', 'wf_n_wx_9', NULL, '0'),
  ('wf_r_wxgm_01', 'wf_n_wxgm_0', 'wf_n_wxgm_1', '0'),
  ('wf_r_wxgm_19', 'wf_n_wxgm_1', 'wf_n_wxgm_9', '0'),
  ('wf_r_wxgm_9', 'wf_n_wxgm_9', NULL, '0'),
  ('wf_r_wxty_01', 'wf_n_wxty_0', 'wf_n_wxty_1', '0'),
  ('wf_r_wxty_19', 'wf_n_wxty_1', 'wf_n_wxty_9', '0'),
  ('wf_r_wxty_9', 'wf_n_wxty_9', NULL, '0'),
  ('wf_r_wxwg_01', 'wf_n_wxwg_0', 'wf_n_wxwg_1', '0'),
  ('wf_r_wxwg_19', 'wf_n_wxwg_1', 'wf_n_wxwg_9', '0'),
  ('wf_r_wxwg_9', 'wf_n_wxwg_9', NULL, '0'),
  ('wf_r_cydp_01', 'wf_n_cydp_0', 'wf_n_cydp_1', '0'),
  ('wf_r_cydp_19', 'wf_n_cydp_1', 'wf_n_cydp_9', '0'),
  ('wf_r_cydp_9', 'wf_n_cydp_9', NULL, '0'),
  ('wf_r_cg_0j', 'wf_n_cg_0', 'wf_n_cg_j', '0'),
  ('wf_r_cg_1a9', 'wf_n_cg_1a', 'wf_n_cg_9', '0'),
  ('wf_r_cg_1b9', 'wf_n_cg_1b', 'wf_n_cg_9', '0'),
  ('wf_r_cg_9', 'wf_n_cg_9', NULL, '0');

-- cg judge node: amount < 10000 -> department head (117), amount >= 10000 -> centre director (124)
INSERT IGNORE INTO wf_nodecond (id, nodeid, `condition`, nextnodeid, `status`, isdel) VALUES
  ('wf_c_cg_less', 'wf_n_cg_j', 'IsLessThanTenThousand', 'wf_n_cg_1a', '1004004', '0'),
  ('wf_c_cg_more', 'wf_n_cg_j', 'IsMoreThanTenThousand', 'wf_n_cg_1b', '1004004', '0');

