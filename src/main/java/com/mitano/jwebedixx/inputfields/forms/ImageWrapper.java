/*
 * Holds an Image and its ImageForm; toString returns the image's content, so Swing components that
 * display this object show that text.
 */
package com.mitano.jwebedixx.inputfields.forms;

import com.mitano.jwebedixx.jaxp.Image;

public class ImageWrapper {

	private Image image;

	private final ImageForm form;
	
	public ImageWrapper(ImageForm form, Image image) {
		this.form = form;
		this.image = image;
	}
	 
	public final String toString() {
		return image.getContent();
	}
	
	public final Image getImage() {
		return this.image;
	}
	
}
