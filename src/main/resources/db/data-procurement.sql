-- Seed rows for procurement (006). INSERT IGNORE skips rows whose key already exists.
-- Two suppliers to send inquiries to (cg_supplier has no endpoint of its own).
INSERT IGNORE INTO cg_supplier (supplier_id, pur_code, cn_name, en_name, short_name, contacts, email, tele_phone, status, del_flag, create_by, create_time) VALUES
  ('SUP001', 'S001', '示例供应商甲', 'Supplier A', '甲', '张三', 'supa@localhost', '000-1', '0', '0', '1', now()),
  ('SUP002', 'S002', '示例供应商乙', 'Supplier B', '乙', '李四', 'supb@localhost', '000-2', '0', '0', '1', now());
