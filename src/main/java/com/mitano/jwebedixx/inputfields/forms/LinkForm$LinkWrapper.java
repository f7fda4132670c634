package com.mitano.jwebedixx.inputfields.forms;

import com.mitano.jwebedixx.jaxp.Link;

/**
 * Tree node object for a Link; the node shows the link's content as its label.
 */
public class LinkForm$LinkWrapper {

	private Link link;

	private final LinkForm form;
	
	public LinkForm$LinkWrapper(LinkForm form, Link link) {
		this.form = form;
		this.link = link;
	}
	 
	public final String toString() {
		String output = link.getContent();
		return output;
	}

	public final Link getLink() {
		return this.link;
	}
	
}
