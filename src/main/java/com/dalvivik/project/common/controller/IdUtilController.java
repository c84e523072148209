/*
 * Exposes one GET endpoint at /idUtil that returns a newly generated random UUID string, for
 * example as an id for records created on the client.
 */
package com.dalvivik.project.common.controller;

import com.dalvivik.project.core.common.core.lang.UUID;
import com.dalvivik.project.core.framework.web.controller.BaseController;
import com.dalvivik.project.core.framework.web.domain.AjaxResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/idUtil")
public class IdUtilController extends BaseController {

    @GetMapping
    public AjaxResult getUuid() {
        // fastUUID makes a random UUID; the boolean argument selects which string form is
        // returned.
        return AjaxResult.success(UUID.fastUUID().toString(true));
    }
}
