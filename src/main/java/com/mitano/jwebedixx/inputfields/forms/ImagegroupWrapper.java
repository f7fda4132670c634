/*
 * Holds an Imagegroup and its ImageForm; toString returns the group's name, which is the text
 * Swing shows for this object.
 */
package com.mitano.jwebedixx.inputfields.forms;

import com.mitano.jwebedixx.jaxp.Imagegroup;

public class ImagegroupWrapper {

	Imagegroup imagegroup;

	private final ImageForm form;
	
	public ImagegroupWrapper(ImageForm form, Imagegroup imagegroup) {
		this.form = form;
		this.imagegroup = imagegroup;
	}
	 
	public final String toString() {
		return imagegroup.getName();
	}

}
