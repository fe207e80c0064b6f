/*
 * Lets a player claim the video path by EnumResource kind or by numeric resource ID, release it,
 * and register listeners told when another app takes it.
 */
package com.syvovio.tvos.common;

import com.syvovio.tvos.model.EnumResource;

/**
 * 视频资源管理接口
 */
public interface IResourceManager {

	/**
	 * 资源被其他应用抢占时的通知
	 */
	public interface IResourceListener {
		void onResourceLose();
	}

	boolean requestResource(EnumResource eResource, String exInfo);

	boolean releaseResource();

	int requestSpecResource(int dwResourceID, int dwExtraParam);

	int releaseSpecResource(int dwResourceID, int dwExtraParam);

	boolean registerResourceListener(IResourceListener listener);

	boolean unRegisterResourceListener(IResourceListener listener);
}
