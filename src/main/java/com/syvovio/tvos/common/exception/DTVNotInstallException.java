package com.syvovio.tvos.common.exception;

/**
 * @ClassName: com.syvovio.tvos.common.exception.DTVNotInstallException
 * @Description: DTV 未安装
 */
public class DTVNotInstallException {

}
