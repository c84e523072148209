-- Machine affairs (003) seed rows.
-- Material categories: JwMaterialCategoryServiceImpl.save needs an existing parent (it copies its type and code),
-- so the top-level categories cannot be made through the API and are seeded here.
INSERT IGNORE INTO jw_material_category (id, parent_id, category_name, category_code, category_type, sortid, is_sent, sent_status, sent_target, create_by, create_time, del_flag) VALUES
  ('1', NULL, '物料', '01', '1', 0, '1', '0', '102', 'admin', now(), '0');
