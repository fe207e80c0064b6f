package com.syvovio.tvos.model;

/**
 * Who has the video path. The ordinal is the scene number sent to the middleware (SET_SCENES)
 * and the number the service reports back.
 */
public enum ENUMPlayerScenes {
	/**
	 * Append new scenes only at the end, because the ordinals are the numbers exchanged with the
	 * middleware.
	 */
	EN_PLAYER_SCENES_ATV,
	EN_PLAYER_SCENES_DTV,
	EN_PLAYER_SCENES_MMP,
	EN_PLAYER_SCENES_NET,
	EN_PLAYER_SCENES_OTHER
}
