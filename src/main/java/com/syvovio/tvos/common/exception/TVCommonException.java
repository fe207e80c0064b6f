/*
 * Root checked exception for these TV errors. Implementing TVExceptionConstant lets every subclass
 * shown name its message constant unqualified.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.TVCommonException
 * @Description: 系统通用异常
 */
public class TVCommonException extends Exception implements TVExceptionConstant {
    private static final long serialVersionUID = 1L;

    public TVCommonException() {
        super();
    }

    public TVCommonException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /**
     * Generic text, used unless a subclass overrides this method; it ignores any constructor
     * message.
     */
    public String getDefaultMessage() {
        return EXCEPTION_MSG_COMMON;
    }
}
