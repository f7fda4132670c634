package com.mitano.jwebedixx.inputfields.forms;

import com.mitano.jwebedixx.jaxp.Linkgroup;

/**
 * Tree node object for a Linkgroup; the node is labelled with the group's name.
 */
public class LinkForm$LinkgroupWrapper {

	Linkgroup linkgroup;

	private final LinkForm form;
	
	public LinkForm$LinkgroupWrapper(LinkForm form, Linkgroup linkgroup) {
		this.form = form;
		this.linkgroup = linkgroup;
	}
	 
	public final String toString() {
		return linkgroup.getName();
	}
	
}
