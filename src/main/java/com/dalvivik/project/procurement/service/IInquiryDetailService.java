/*
 * Adds nothing beyond MyBatis-Plus IService generic CRUD for InquiryDetail entities.
 */
package com.dalvivik.project.procurement.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalvivik.project.procurement.domain.InquiryDetail;

public interface IInquiryDetailService extends IService<InquiryDetail> {
}
