/*
 * Signals that a channel's name is absent. Because it extends ChannelNotFoundException, a catch of
 * that type also catches it, and getDefaultMessage returns the name constant whatever message was
 * passed in.
 */
package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.ChannelNameNullException
 * @Description: 频道名称为空异常
 */
public class ChannelNameNullException extends ChannelNotFoundException {
    private static final long serialVersionUID = 1L;

    public ChannelNameNullException() {
        super();
    }

    public ChannelNameNullException(String strExceptionMsg) {
        super(strExceptionMsg);
    }

    /* (non-Javadoc)
     * @see com.syvovio.tvos.common.exception.TVCommonException#getDefaultMessage()
     */
    @Override
    public String getDefaultMessage() {
        return EXCEPTION_MSG_CHANNEL_NAME_NULL;
    }
}
