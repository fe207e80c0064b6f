package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.TVExceptionConstant
 * @Description: 异常消息常量类
 */
public interface TVExceptionConstant {
    /**  异常通用消息  */
    String EXCEPTION_MSG_COMMON = "Exception happened ";
    /**  CommonException exception->获取频道对象为空异常  */
    String EXCEPTION_MSG_CHANNEL_NOT_FOUND = "Exception Channel not found!! ";
    /**  CommonException exception->获取频道名称为空异常  */
    String EXCEPTION_MSG_CHANNEL_NAME_NULL = "Exception Channel name null!! ";
    /**  CommonException exception->获取频道logo为空异常  */
    String EXCEPTION_MSG_CHANNEL_LOGO_NULL = "Exception Channel logo null!! ";
    /**  CommonException exception->获取播放源对象为空异常  */
    String EXCEPTION_MSG_SOURCE_NOT_FOUND = "Exception Source not found!! ";
    /**  CommonException exception->播放源不支持PIP异常  */
    String EXCEPTION_MSG_SOURCE_PIP_NOT_SUPPORT = "Exception Source PIP not supported!! ";
    /**  CommonException exception->非法值异常  */
    String EXCEPTION_MSG_ILLEGAL_VALUE = "Exception illegal value!! ";
    /**  CommonException exception->TVManager未初始化异常  */
    String EXCEPTION_MSG_TVMANAGER_NOT_INIT = "Exception TVManager not init!! ";
    /**  CommonException exception->DTV未安装异常  */
    String EXCEPTION_MSG_DTV_NOT_INSTALL = "Exception DTV not install!! ";
    /**  CommonException exception->DTV功能不支持异常  */
    String EXCEPTION_MSG_DTV_NOT_SUPPORT = "Exception DTV not support!! ";

}
