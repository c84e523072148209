-- Scheduled tasks (sys_job): SysJobStarter (002 task) reads the rows with status '0' at start and runs
-- each invoke_target "bean.method()" on its cron (Spring cron: second minute hour day month weekday).
-- status '0' = enabled, '1' = paused. Each run writes a sys_job_log row.
INSERT IGNORE INTO sys_job (job_id, job_name, job_group, invoke_target, cron_expression, misfire_policy, concurrent, status, create_by, create_time, remark) VALUES
  (1, '证书状态更新',     'SYSTEM', 'paperTask.setPaperStatus()',                 '0 10 1 * * ?',  '3', '1', '0', 'admin', now(), 'hw_paper NORMAL/WARN/OVERTIME/OVERDUE'),
  (2, '申请单复制到采购', 'SYSTEM', 'cgTask.copyApplyToProcurement()',            '0 20 1 * * ?',  '3', '1', '0', 'admin', now(), 'jw_apply -> procurement'),
  (3, '物资到期自动出库', 'SYSTEM', 'StockLifeCycle.stockLifeCycle()',            '0 30 1 * * ?',  '3', '1', '0', 'admin', now(), 'monthly CK document, category 999'),
  (4, '保养工单生成',     'SYSTEM', 'maintenanceTask.generateMaintenanceOrder()', '0 40 1 * * ?',  '3', '1', '0', 'admin', now(), 'jw_maintenance and jw_maintenance_warn'),
  (5, '物资库存预警',     'SYSTEM', 'stockWarnTask.makestockWarnning()',          '0 50 1 * * ?',  '3', '1', '0', 'admin', now(), 'jw_stocks_warn'),
  (6, '邮件发送',         'SYSTEM', 'emailTask.sendEmail()',                      '0 0 2 * * ?',   '3', '1', '0', 'admin', now(), 'sys_email_sequence'),
  (7, '云库从船上仓库获取备件', 'SYSTEM', 'bankCopyFromShipTask.copyStocksFromShip()', '0 10 2 * * ?', '3', '1', '0', 'admin', now(), 'the method body is empty');

-- Ship-shore sync rows belong to the sync work (sentMsgTask / getMsgTask); seeded paused ('1').
INSERT IGNORE INTO sys_job (job_id, job_name, job_group, invoke_target, cron_expression, misfire_policy, concurrent, status, create_by, create_time, remark) VALUES
  (8, '同步数据发送', 'SYNC', 'sentMsgTask.handleMsg()', '0 0 3 * * ?',  '3', '1', '1', 'admin', now(), 'paused; ship-shore sync'),
  (9, '同步数据接收', 'SYNC', 'getMsgTask.handleMsg()',  '0 30 3 * * ?', '3', '1', '1', 'admin', now(), 'paused; ship-shore sync');
