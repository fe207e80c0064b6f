package com.syvovio.tvos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a source list out of the service: the client wraps its own list, the service fills it
 * with setChannelList, and the client reads the same list object afterwards.
 */
public class InputSourceModel {
	private final List<EnumInputSource> mList;

	public InputSourceModel(List<EnumInputSource> list) {
		// The list is kept by reference, so the caller's own list sees the result.
		mList = list;
	}

	/** Replaces the content of the wrapped list, in place; a null list empties it. */
	public void setChannelList(List<EnumInputSource> list) {
		// Copy first. The list passed in may be the wrapped list itself, and clearing it would
		// then empty it before addAll.
		List<EnumInputSource> copy = (list == null) ? new ArrayList<EnumInputSource>()
				: new ArrayList<EnumInputSource>(list);
		mList.clear();
		mList.addAll(copy);
	}
}
