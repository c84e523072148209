/*
 * A Spring bean registered as bankCopyFromShipTask, so it can be looked up by that name; the
 * materials mapper is field-injected.
 */
package com.dalvivik.project.task;

import com.dalvivik.project.zc.mapper.ZcMaterialsMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 云库采购方、检定方仓库从船上仓库获取备案中备件
 */
@Component("bankCopyFromShipTask")
public class BankCopyFromShipTask {

    @Autowired
    private ZcMaterialsMapper zcMaterialsMapper;

    public void copyStocksFromShip() {

    }

}
