package com.app.owon.wholeallyVideo.model;

/**
 * One picture or recording saved on the phone: its file path, its name and whether it is selected.
 */
public class Credentials {
	private String path;
	private String name;
	private boolean selected;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
