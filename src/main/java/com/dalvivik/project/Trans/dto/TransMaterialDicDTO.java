/*
 * Carries a JwMaterialInfo record together with its JwMaterialCategory and JwMaterialRef lists,
 * with Lombok accessors and chained setters that return the instance.
 */
package com.dalvivik.project.Trans.dto;

import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.domain.JwMaterialInfo;
import com.dalvivik.project.material.domain.JwMaterialRef;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 物料字典业务实体类
 *
 */
@Data
@Accessors(chain = true)
public class TransMaterialDicDTO extends JwMaterialInfo {
  /**
   * Generated equals and hashCode use only these two lists, not the inherited fields.
   */
  private List<JwMaterialCategory> jwMaterialCategoryList;
  private List<JwMaterialRef> jwMaterialRefList;
}
