package com.dalvivik.project.core.common.constant;

/**
 * 船员管理 业务类型 cv
 */
public class CrewYwStyle
{

    /**
     *  船员
     */
    public static final String CREW = "cr";

    /**
     *  船员服务任务
     */
    public static final String CREW_SERVICE = "cs";

    /**
     *  报到
     */
    public static final String CREW_DISPATCH = "cd";

    /**
     *  离任
     */
    public static final String CREW_LEAVE = "cl";

}
