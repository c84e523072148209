/*
 * Picks the callback handler for a business type code so callers can work through the
 * WorkFlowCallbackHandle interface. Spring fills every handler field by injection before create is
 * used. create compares the code against fixed strings in order and returns the handler for the
 * first match, and several codes share one handler. Any code it does not list ends in a
 * CustomException.
 */
package com.dalvivik.project.workflow.callback;

import com.dalvivik.project.core.common.exception.CustomException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

//处理工作流的回调
@Service
public class WorkFlowCallbackFactory {

    @Autowired
    private WorkFlowCallback_WX workFlowCallback_WX;

    @Autowired
    private WorkFlowCallback_WXTY workFlowCallback_WXTY;

    @Autowired
    private WorkFlowCallback_WXGM workFlowCallback_WXGM;

    @Autowired
    WorkFlowCallback_BJ workflowCallback_BJ;

    @Autowired
    WorkFlowCallback_RK workflowCallback_RK;

    @Autowired
    WorkFlowCallback_CK workflowCallback_CK;

    @Autowired
    WorkFlowCallback_CG workflowCallback_CG;

    @Autowired
    WorkFlowCallback_GMCG workFlowcallback_GMCG;

    @Autowired
    WorkFlowCallback_BY workflowCallback_BY;

    @Autowired
    WorkFlowCallback_QX workflowCallback_QX;

    @Autowired
    WorkFlowCallback_WXWG workFlowCallback_WXWG;

    @Autowired
    WorkFlowCallback_CYDP workFlowCallback_CYDP;

    //根據參數分發
    public WorkFlowCallbackHandle create(String type){
        // equals is called on the literal, so a null type matches nothing and falls through to the
        // exception instead of throwing a NullPointerException.
        if("cg".equals(type)){
            return workflowCallback_CG;
        }
        if("bj".equals(type)){
            return workflowCallback_BJ;
        }
        // The codes wl, ry, ds and hy, and shipcg further down, all go to the same handler as bj;
        // for example, create("hy") returns workflowCallback_BJ.
        if("wl".equals(type)){
            return workflowCallback_BJ;
        }
        if("ry".equals(type)){
            return workflowCallback_BJ;
        }
        if("ds".equals(type)){
            return workflowCallback_BJ;
        }
        if("hy".equals(type)){
            return workflowCallback_BJ;
        }
        if("rk".equals(type)){
			return workflowCallback_RK;
		}
		if("gmcg".equals(type)){
			return workFlowcallback_GMCG;
		}
		if("ck".equals(type)){
			return workflowCallback_CK;
		}

		if("shipcg".equals(type)){
			return workflowCallback_BJ;
		}
        //设备保养
        if("by".equals(type)){
            return workflowCallback_BY;
        }
        if("qx".equals(type)){
            return workflowCallback_QX;
        }
        if("wx".equals(type)){
            return workFlowCallback_WX;
        }
        if("wxty".equals(type)){
            return workFlowCallback_WXTY;
        }
        if("wxgm".equals(type)){
            return workFlowCallback_WXGM;
        }
        if("wxwg".equals(type)){
            return workFlowCallback_WXWG;
        }

        if("cydp".equals(type)){
            return workFlowCallback_CYDP;
        }
		// Reached for any unlisted code, including null and a code in another case such as "CG",
		// because matching is exact and case-sensitive.
		throw  new  CustomException("不存在该业务类型!");
	}

}
