/*
 * Signals that a channel's logo is absent. Because it extends ChannelNotFoundException, a catch of
 * that type also catches it, and getDefaultMessage returns the logo constant whatever message was
 * passed in.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.ChannelLogoNullException
 * @Description: 频道logo为空异常
 */
public class ChannelLogoNullException extends ChannelNotFoundException {
    private static final long serialVersionUID = 1L;

    public ChannelLogoNullException() {
        super();
    }

    public ChannelLogoNullException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_CHANNEL_LOGO_NULL;
    }
}
