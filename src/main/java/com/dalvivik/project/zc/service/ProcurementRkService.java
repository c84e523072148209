/*
 * Declares procurement stock-in operations, one per asset kind (instrument, furniture, materials,
 * services), each taking that kind's DTO and returning a String, plus a detail lookup by id.
 */
package com.dalvivik.project.zc.service;

import com.dalvivik.project.procurement.vo.ProcurementInfoVo;
import com.dalvivik.project.zc.domain.dto.ZcFurnitureDTO;
import com.dalvivik.project.zc.domain.dto.ZcInstrumentDTO;
import com.dalvivik.project.zc.domain.dto.ZcMaterialsDTO;
import com.dalvivik.project.zc.domain.dto.ZcServiceDTO;

public interface ProcurementRkService {
    String rkInstrument(ZcInstrumentDTO zcInstrumentDTO);

    String rkFurniture(ZcFurnitureDTO zcFurnitureDTO);

    String rkMaterials(ZcMaterialsDTO zcMaterialsDTO);

    String rkServices(ZcServiceDTO zcServiceDTO);

    ProcurementInfoVo rkDetailInfo(String id);

    /**
     * Takes the same instrument DTO type as rkInstrument.
     */
    String rkpl(ZcInstrumentDTO zcInsDTO);
}
