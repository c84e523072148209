/*
 * Adds quote contact fields and an email-sending flag, all strings, to a supplier record.
 */
package com.dalvivik.project.procurement.vo;

import com.dalvivik.project.pur.domain.PurSupplier;
import lombok.Data;

@Data
public class PurSupplierVo extends PurSupplier {
    private String quoteContacts;
    private String quoteContactsEmail;
    private String needSendEmail;
}
