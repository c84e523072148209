-- Core tables: system (sys_*), monitor (sys_oper_log, sys_job*) and workflow (wf_*).
-- Applied at every start; CREATE TABLE IF NOT EXISTS keeps existing tables and rows.
-- Entities extending BaseEntity carry create_by, create_time, update_by, update_time, del_flag, remark.
-- del_flag: '0' normal, '-1' deleted (queries use IFNULL(del_flag,1) > -1).

CREATE TABLE IF NOT EXISTS sys_dept (
  dept_id      BIGINT       NOT NULL AUTO_INCREMENT,
  parent_id    BIGINT       DEFAULT 0,
  ancestors    VARCHAR(255) DEFAULT '',
  dept_name    VARCHAR(64)  DEFAULT '',
  order_num    INT          DEFAULT 0,
  leader       VARCHAR(64)  DEFAULT NULL,
  phone        VARCHAR(32)  DEFAULT NULL,
  email        VARCHAR(100) DEFAULT NULL,
  status       VARCHAR(4)   DEFAULT '0',
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (dept_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
  user_id      BIGINT       NOT NULL AUTO_INCREMENT,
  dept_id      BIGINT       DEFAULT NULL,
  user_name    VARCHAR(64)  NOT NULL,
  nick_name    VARCHAR(64)  DEFAULT '',
  email        VARCHAR(100) DEFAULT '',
  phonenumber  VARCHAR(32)  DEFAULT '',
  sex          VARCHAR(4)   DEFAULT '2',
  avatar       VARCHAR(255) DEFAULT '',
  password     VARCHAR(100) DEFAULT '',
  status       VARCHAR(4)   DEFAULT '0',
  login_ip     VARCHAR(128) DEFAULT '',
  login_date   DATETIME     DEFAULT NULL,
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (user_id),
  KEY idx_sys_user_name (user_name),
  KEY idx_sys_user_dept (dept_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- role_type '1' = ship role (UserUtils.IsShipRole)
CREATE TABLE IF NOT EXISTS sys_role (
  role_id      BIGINT       NOT NULL AUTO_INCREMENT,
  role_name    VARCHAR(64)  NOT NULL,
  role_key     VARCHAR(100) DEFAULT '',
  role_sort    INT          DEFAULT 0,
  data_scope   VARCHAR(4)   DEFAULT '1',
  status       VARCHAR(4)   DEFAULT '0',
  role_type    VARCHAR(4)   DEFAULT '0',
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_role (
  user_id      BIGINT       NOT NULL,
  role_id      BIGINT       NOT NULL,
  PRIMARY KEY (user_id, role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_dept (
  role_id      BIGINT       NOT NULL,
  dept_id      BIGINT       NOT NULL,
  PRIMARY KEY (role_id, dept_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- menu_type: M directory, C menu, F button; perms is a permission string such as zc:furniture:list
CREATE TABLE IF NOT EXISTS sys_menu (
  menu_id      BIGINT       NOT NULL AUTO_INCREMENT,
  menu_name    VARCHAR(64)  NOT NULL,
  parent_id    BIGINT       DEFAULT 0,
  order_num    INT          DEFAULT 0,
  path         VARCHAR(200) DEFAULT '',
  component    VARCHAR(255) DEFAULT NULL,
  menu_type    VARCHAR(4)   DEFAULT '',
  visible      VARCHAR(4)   DEFAULT '0',
  status       VARCHAR(4)   DEFAULT '0',
  perms        VARCHAR(100) DEFAULT NULL,
  icon         VARCHAR(100) DEFAULT '',
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_menu (
  role_id      BIGINT       NOT NULL,
  menu_id      BIGINT       NOT NULL,
  PRIMARY KEY (role_id, menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- mirrored in Redis as sys_config:<config_key> at start
CREATE TABLE IF NOT EXISTS sys_config (
  config_id    BIGINT       NOT NULL AUTO_INCREMENT,
  config_name  VARCHAR(100) DEFAULT '',
  config_key   VARCHAR(100) NOT NULL,
  config_value VARCHAR(500) DEFAULT '',
  config_type  VARCHAR(4)   DEFAULT 'N',
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (config_id),
  UNIQUE KEY uk_sys_config_key (config_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- parentId (mixed case, as the business SQL names it) links tree types such as jw_instrument_category to the parent's dict_code; '0' = root
CREATE TABLE IF NOT EXISTS sys_dict_data (
  dict_code    BIGINT       NOT NULL AUTO_INCREMENT,
  dict_sort    INT          DEFAULT 0,
  dict_label   VARCHAR(100) DEFAULT '',
  dict_value   VARCHAR(100) DEFAULT '',
  dict_type    VARCHAR(100) DEFAULT '',
  css_class    VARCHAR(100) DEFAULT NULL,
  list_class   VARCHAR(100) DEFAULT NULL,
  is_default   VARCHAR(4)   DEFAULT 'N',
  status       VARCHAR(4)   DEFAULT '0',
  parentId     VARCHAR(64)  DEFAULT '0',
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  update_by    VARCHAR(64)  DEFAULT NULL,
  update_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT '0',
  remark       VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (dict_code),
  KEY idx_sys_dict_type_value (dict_type, dict_value)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_oper_log (
  oper_id        BIGINT       NOT NULL AUTO_INCREMENT,
  title          VARCHAR(100) DEFAULT '',
  business_type  INT          DEFAULT 0,
  method         VARCHAR(255) DEFAULT '',
  request_method VARCHAR(10)  DEFAULT '',
  operator_type  INT          DEFAULT 0,
  oper_name      VARCHAR(64)  DEFAULT '',
  dept_name      VARCHAR(64)  DEFAULT '',
  oper_url       VARCHAR(500) DEFAULT '',
  oper_ip        VARCHAR(128) DEFAULT '',
  oper_location  VARCHAR(255) DEFAULT '',
  oper_param     TEXT,
  json_result    TEXT,
  status         INT          DEFAULT 0,
  error_msg      TEXT,
  oper_time      DATETIME     DEFAULT NULL,
  PRIMARY KEY (oper_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ispublish '1' shown, '0' withdrawn; type '1' by role (roleid), '0' personal (userid)
CREATE TABLE IF NOT EXISTS sys_todolist (
  id            VARCHAR(64)  NOT NULL,
  ship_id       VARCHAR(64)  DEFAULT NULL,
  apply_code    VARCHAR(100) DEFAULT NULL,
  businesskeyid VARCHAR(64)  DEFAULT NULL,
  ispublish     VARCHAR(4)   DEFAULT NULL,
  type          VARCHAR(4)   DEFAULT NULL,
  roleid        VARCHAR(255) DEFAULT NULL,
  userid        VARCHAR(64)  DEFAULT NULL,
  ywuserid      VARCHAR(64)  DEFAULT NULL,
  ywstyle       VARCHAR(32)  DEFAULT NULL,
  title         VARCHAR(100) DEFAULT NULL,
  content       TEXT,
  starttime     DATETIME     DEFAULT NULL,
  create_by     VARCHAR(64)  DEFAULT NULL,
  create_time   DATETIME     DEFAULT NULL,
  update_by     VARCHAR(64)  DEFAULT NULL,
  update_time   DATETIME     DEFAULT NULL,
  del_flag      VARCHAR(4)   DEFAULT '0',
  remark        VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_sys_todolist_business (businesskeyid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- type '1' 抄送, '2' 通知, '3' 提醒; starttime is text yyyy-MM-dd HH:mm:ss
CREATE TABLE IF NOT EXISTS sys_ccnotice (
  id            VARCHAR(64)  NOT NULL,
  ship_id       VARCHAR(64)  DEFAULT NULL,
  apply_code    VARCHAR(100) DEFAULT NULL,
  businesskeyid VARCHAR(64)  DEFAULT NULL,
  ispublish     VARCHAR(4)   DEFAULT NULL,
  type          VARCHAR(4)   DEFAULT NULL,
  roleid        VARCHAR(255) DEFAULT NULL,
  userid        VARCHAR(64)  DEFAULT NULL,
  ywuserid      VARCHAR(64)  DEFAULT NULL,
  ywstyle       VARCHAR(32)  DEFAULT NULL,
  title         VARCHAR(100) DEFAULT NULL,
  content       TEXT,
  starttime     VARCHAR(32)  DEFAULT NULL,
  create_by     VARCHAR(64)  DEFAULT NULL,
  create_time   DATETIME     DEFAULT NULL,
  update_by     VARCHAR(64)  DEFAULT NULL,
  update_time   DATETIME     DEFAULT NULL,
  del_flag      VARCHAR(4)   DEFAULT '0',
  remark        VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_sys_ccnotice_business (businesskeyid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- is_send: NULL/'0' pending, '-1' sent, '-2' failed
CREATE TABLE IF NOT EXISTS sys_email_sequence (
  id               VARCHAR(64)  NOT NULL,
  type             VARCHAR(4)   DEFAULT NULL,
  config_id        VARCHAR(64)  DEFAULT NULL,
  addr_to          TEXT,
  addr_to_name     VARCHAR(500) DEFAULT NULL,
  addr_cc          TEXT,
  subject          VARCHAR(500) DEFAULT NULL,
  text_msg         MEDIUMTEXT,
  attachement_path TEXT,
  is_send          VARCHAR(4)   DEFAULT NULL,
  exception_msg    TEXT,
  procurement_id   VARCHAR(64)  DEFAULT NULL,
  supplier_id      VARCHAR(64)  DEFAULT NULL,
  inquirer_id      VARCHAR(64)  DEFAULT NULL,
  inquirer_addr    VARCHAR(255) DEFAULT NULL,
  create_by        VARCHAR(64)  DEFAULT NULL,
  create_time      DATETIME     DEFAULT NULL,
  update_by        VARCHAR(64)  DEFAULT NULL,
  update_time      DATETIME     DEFAULT NULL,
  del_flag         VARCHAR(4)   DEFAULT '0',
  remark           VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- a number, so EmailTask's is_send > -1 leaves sent (-1) and failed (-2) rows alone
ALTER TABLE sys_email_sequence MODIFY COLUMN is_send INT DEFAULT NULL;

CREATE TABLE IF NOT EXISTS sys_email_config (
  id              VARCHAR(64)  NOT NULL,
  send_HostName   VARCHAR(100) DEFAULT NULL,
  send_Account    VARCHAR(100) DEFAULT NULL,
  send_Password   VARCHAR(100) DEFAULT NULL,
  cc_Account      VARCHAR(500) DEFAULT NULL,
  receive_Account VARCHAR(500) DEFAULT NULL,
  role_id         BIGINT       DEFAULT NULL,
  user_id         BIGINT       DEFAULT NULL,
  yestyle         VARCHAR(32)  DEFAULT NULL,
  is_sent         VARCHAR(4)   DEFAULT NULL,
  sent_status     VARCHAR(4)   DEFAULT NULL,
  sent_target     VARCHAR(32)  DEFAULT NULL,
  ship_id         VARCHAR(32)  DEFAULT NULL,
  sort_id         VARCHAR(32)  DEFAULT NULL,
  create_by       VARCHAR(64)  DEFAULT NULL,
  create_time     DATETIME     DEFAULT NULL,
  update_by       VARCHAR(64)  DEFAULT NULL,
  update_time     DATETIME     DEFAULT NULL,
  del_flag        VARCHAR(4)   DEFAULT '0',
  remark          VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tmp_qrcode (
  id               VARCHAR(64) NOT NULL,
  order_id         VARCHAR(64) DEFAULT NULL,
  orderinfo_id     VARCHAR(64) DEFAULT NULL,
  procument_id     VARCHAR(64) DEFAULT NULL,
  procumentinfo_id VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- label ids are the item id, "~" and 32 hex characters (OrderServiceImpl)
ALTER TABLE tmp_qrcode MODIFY COLUMN id VARCHAR(128) NOT NULL;

-- invoke_target names a bean method, e.g. emailTask.sendEmail(); status '0' running, '1' paused
CREATE TABLE IF NOT EXISTS sys_job (
  job_id          BIGINT       NOT NULL AUTO_INCREMENT,
  job_name        VARCHAR(64)  NOT NULL,
  job_group       VARCHAR(64)  DEFAULT 'DEFAULT',
  invoke_target   VARCHAR(500) NOT NULL,
  cron_expression VARCHAR(255) DEFAULT '',
  misfire_policy  VARCHAR(20)  DEFAULT '3',
  concurrent      VARCHAR(4)   DEFAULT '1',
  status          VARCHAR(4)   DEFAULT '0',
  create_by       VARCHAR(64)  DEFAULT NULL,
  create_time     DATETIME     DEFAULT NULL,
  update_by       VARCHAR(64)  DEFAULT NULL,
  update_time     DATETIME     DEFAULT NULL,
  del_flag        VARCHAR(4)   DEFAULT '0',
  remark          VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (job_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_job_log (
  job_log_id     BIGINT       NOT NULL AUTO_INCREMENT,
  job_name       VARCHAR(64)  NOT NULL,
  job_group      VARCHAR(64)  DEFAULT 'DEFAULT',
  invoke_target  VARCHAR(500) NOT NULL,
  job_message    VARCHAR(500) DEFAULT NULL,
  status         VARCHAR(4)   DEFAULT '0',
  exception_info TEXT,
  start_time     DATETIME     DEFAULT NULL,
  stop_time      DATETIME     DEFAULT NULL,
  create_by      VARCHAR(64)  DEFAULT NULL,
  create_time    DATETIME     DEFAULT NULL,
  update_by      VARCHAR(64)  DEFAULT NULL,
  update_time    DATETIME     DEFAULT NULL,
  del_flag       VARCHAR(4)   DEFAULT '0',
  remark         VARCHAR(500) DEFAULT NULL,
  PRIMARY KEY (job_log_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- wftype = business code (bj, wl, cg, ...); wftablename = fully qualified name of the business mapper; routeid = wf_node.formid of the flow
CREATE TABLE IF NOT EXISTS wf_form (
  id                   VARCHAR(64)  NOT NULL,
  wfname               VARCHAR(100) DEFAULT NULL,
  wftype               VARCHAR(32)  DEFAULT NULL,
  wftablename          VARCHAR(255) DEFAULT NULL,
  createrid            VARCHAR(64)  DEFAULT NULL,
  creatername          VARCHAR(64)  DEFAULT NULL,
  createtime           DATETIME     DEFAULT NULL,
  last_modified_date   DATETIME     DEFAULT NULL,
  last_modified_userid VARCHAR(64)  DEFAULT NULL,
  isdel                VARCHAR(4)   DEFAULT '0',
  routeid              VARCHAR(64)  DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- nodetype: '0' start, '1' approval, '2' decision, '-1' end; noticeroleid/ccroleid may list several role ids joined by '~'
CREATE TABLE IF NOT EXISTS wf_node (
  id                   VARCHAR(64)  NOT NULL,
  roleid               VARCHAR(255) DEFAULT NULL,
  userid               VARCHAR(255) DEFAULT NULL,
  nodename             VARCHAR(100) DEFAULT NULL,
  formid               VARCHAR(64)  DEFAULT NULL,
  nodetype             VARCHAR(4)   DEFAULT NULL,
  nodestate            VARCHAR(32)  DEFAULT NULL,
  truestate            VARCHAR(32)  DEFAULT NULL,
  falsestate           VARCHAR(32)  DEFAULT NULL,
  createrid            VARCHAR(64)  DEFAULT NULL,
  creatername          VARCHAR(64)  DEFAULT NULL,
  createtime           DATETIME     DEFAULT NULL,
  last_modified_date   DATETIME     DEFAULT NULL,
  last_modified_userid VARCHAR(64)  DEFAULT NULL,
  isdel                VARCHAR(4)   DEFAULT '0',
  comment              VARCHAR(500) DEFAULT NULL,
  ccuserid             VARCHAR(255) DEFAULT NULL,
  ccroleid             VARCHAR(255) DEFAULT NULL,
  noticeuserid         VARCHAR(255) DEFAULT NULL,
  noticeroleid         VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS wf_route (
  id                   VARCHAR(64) NOT NULL,
  nodeid               VARCHAR(64) DEFAULT NULL,
  nextnodeid           VARCHAR(64) DEFAULT NULL,
  createrid            VARCHAR(64) DEFAULT NULL,
  creatername          VARCHAR(64) DEFAULT NULL,
  createtime           DATETIME    DEFAULT NULL,
  last_modified_date   DATETIME    DEFAULT NULL,
  last_modified_userid VARCHAR(64) DEFAULT NULL,
  isdel                VARCHAR(4)  DEFAULT '0',
  nodeconditionid      VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- condition = simple class name in core.framework.workflow.wfCondition
CREATE TABLE IF NOT EXISTS wf_nodecond (
  id                   VARCHAR(64)  NOT NULL,
  createrid            VARCHAR(64)  DEFAULT NULL,
  creatername          VARCHAR(64)  DEFAULT NULL,
  createtime           DATETIME     DEFAULT NULL,
  last_modified_date   DATETIME     DEFAULT NULL,
  last_modified_userid VARCHAR(64)  DEFAULT NULL,
  isdel                VARCHAR(4)   DEFAULT '0',
  nextnodeid           VARCHAR(64)  DEFAULT NULL,
  `condition`          VARCHAR(100) DEFAULT NULL,
  `comment`            VARCHAR(500) DEFAULT NULL,
  nodeid               VARCHAR(64)  DEFAULT NULL,
  `status`             VARCHAR(32)  DEFAULT NULL,
  noticeuserid         VARCHAR(255) DEFAULT NULL,
  noticeroleid         VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one row per business row (proid); checkroleid/checkuserid = pending approver ('-1' none); wfend 9001001..9001005
CREATE TABLE IF NOT EXISTS wf_checkinfo (
  id           VARCHAR(64)  NOT NULL,
  proid        VARCHAR(64)  DEFAULT NULL,
  formtype     VARCHAR(32)  DEFAULT NULL,
  formid       VARCHAR(64)  DEFAULT NULL,
  routeid      VARCHAR(64)  DEFAULT NULL,
  checkroleid  VARCHAR(255) DEFAULT NULL,
  checkuserid  VARCHAR(255) DEFAULT NULL,
  committime   DATETIME     DEFAULT NULL,
  commituserid VARCHAR(64)  DEFAULT NULL,
  ship_id      VARCHAR(32)  DEFAULT NULL,
  apply_code   VARCHAR(100) DEFAULT NULL,
  title        VARCHAR(100) DEFAULT NULL,
  content      TEXT,
  status       VARCHAR(32)  DEFAULT NULL,
  wfend        VARCHAR(32)  DEFAULT NULL,
  create_by    VARCHAR(64)  DEFAULT NULL,
  create_time  DATETIME     DEFAULT NULL,
  del_flag     VARCHAR(4)   DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_wf_checkinfo_proid (proid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS wf_checkinfo_detail (
  id           VARCHAR(64) NOT NULL,
  checkinfoid  VARCHAR(64) DEFAULT NULL,
  checkstate   VARCHAR(32) DEFAULT NULL,
  checktime    DATETIME    DEFAULT NULL,
  checkuserid  VARCHAR(64) DEFAULT NULL,
  wfcomments   TEXT,
  create_by    VARCHAR(64) DEFAULT NULL,
  create_time  DATETIME    DEFAULT NULL,
  del_flag     VARCHAR(4)  DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_wf_checkinfo_detail_checkinfoid (checkinfoid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
