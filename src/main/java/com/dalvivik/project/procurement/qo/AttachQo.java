/*
 * Lombok-generated data holder carrying a single inquiry id as query input.
 */
package com.dalvivik.project.procurement.qo;

import lombok.Data;

@Data
public class AttachQo {
    private String inquiryId;
}
