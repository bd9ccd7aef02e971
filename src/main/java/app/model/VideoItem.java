package app.model;

/**
 * Holds a video's url, thumbnail, duration and name. Only the name and url have getters.
 */
public class VideoItem {

	String thumbnail, name, url;
	long duration;

	public VideoItem(String url, String thumbnail, long duration, String name) {
		this.url = url;
		this.thumbnail = thumbnail;
		this.duration = duration;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
