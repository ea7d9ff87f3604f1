package org.valnoto.com.player;

/**
 * One entry of the video service's list: its id and the address to play.
 */
public class Video {
	private String leId;
	private String url;

	public String getLeId() {
		return leId;
	}

	public void setLeId(String leId) {
		this.leId = leId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
